package com.DalriNix.SalatukLite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the setting titles. items and keys are parallel lists: the title at position i belongs to
 * the key at position i, so both must be added in the same order.
 */
public class SettingsActivity extends Activity {
	/**
	 * Each row is a one-entry map under "planet", the key that the from array binds to text1.
	 */
	List<Map<String, String>> items = new ArrayList<>();
	ArrayList keys = new ArrayList();
	boolean enabled = false;
	SharedPreferences.Editor editor;
	SharedPreferences preferences;
	Typeface arabicTypeface, textTypeface;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		Log.d("app", "creatSetting");
		// The same preferences file name must be used wherever these settings are read.
		preferences = getSharedPreferences("SharedPreferences",
				MODE_PRIVATE);
		editor = preferences.edit();
		String[] from = new String[] { "planet" };
		int[] to = new int[] { android.R.id.text1 };
	
		// createFromAsset throws if the font file is missing from assets, so the activity would
		// fail to open.
		arabicTypeface = Typeface.createFromAsset(getAssets(), "a-thuluth.ttf");
		textTypeface = Typeface.createFromAsset(getAssets(),
				"GE SS Text Light.otf");
		TextView tv = (TextView) findViewById(R.id.textView2);
		tv.setText(this.getString(R.string.action_settings));
		tv.setTypeface(textTypeface);
		// ثابت بودن مکان۱
		items.add(createItem("planet",
				this.getString(R.string.auto_location)));
		keys.add("auto_location");
		// روش محاسبه نماز۲
		items.add(createItem("planet",
				this.getString(R.string.calculation_method)));
		keys.add("calculation_method");
		// روش محاسبه عصر۳
		items.add(createItem("planet",
				this.getString(R.string.asr_calculation_method)));
		keys.add("asr_calculation_method");
		items.add(createItem("planet",
				this.getString(R.string.hijri_correction)));
		keys.add("hijri_correction");
		// ساعت ۲۴ ساعتی۵
		items.add(createItem("planet",
				this.getString(R.string.time_style)));
		keys.add("time_style");
		// تنظیم دستی نماز ها۶
		items.add(createItem("planet",
				this.getString(R.string.fix_prayers)));
		keys.add("fix_prayers");
		// تنظیمات پیغام اذان۷
		items.add(createItem("planet",
				this.getString(R.string.azan_notification)));
		keys.add("azan_notification");
		// تغییر آهنگ اذان۸
		items.add(createItem("planet",
				this.getString(R.string.azan_type)));
		keys.add("azan_type");
		// تغییر نام ماه ها۹
		items.add(createItem("planet", this.getString(R.string.month_names)));
		keys.add("month_names");

		// Instantiating an adapter to store each items
		SettingsAdapter listAdapter = new SettingsAdapter(this,
				this, items, from, to);
		// Getting a reference to the list view of the layout
		ListView listView = (ListView) findViewById(R.id.listView);
		// Setting the adapter to the listView
		listView.setAdapter(listAdapter);
		// Row clicks are handled by SettingsItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new SettingsItemClickListener(this));

		Log.d("app", "creatSettingDONE");
	}

	/**
	 * Builds the single-entry map that makes one row for the adapter.
	 */
	private static HashMap createItem(String k, String v) {
		HashMap item = new HashMap();
		item.put(k, v);

		return item;
	}

}
