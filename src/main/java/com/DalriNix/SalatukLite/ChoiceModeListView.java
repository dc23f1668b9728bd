/*
 * Shows one settings list, chosen by matching the intent's "selectedSettingAttribute" extra
 * against localized setting titles, and maps list rows to stored preference values. Each branch
 * fills items with one-entry label maps, sets prefKey and offset, and reads the saved value; the
 * saved row is then checked at position savedValue minus offset. savePreference writes the
 * reverse, offset plus position, and stores the row label under prefKey plus "Text". The
 * notification branch uses multiple choice instead, with one boolean per row. If no title matches,
 * items stays empty and no adapter is set.
 */
package com.DalriNix.SalatukLite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceModeListView   extends Activity {
	ListView listView;
	/**
	 * Each row is a one-entry map whose "planet" key holds the label; the adapters and
	 * savePreference read the text from that key.
	 */
	List items=new ArrayList();
	/**
	 * Stored value minus list position. Branches that never assign it (month names, time style,
	 * location, azkar) keep the int default of 0, so position and value are equal there.
	 */
	int offset;
	String prefKey;
	Typeface typeface; 
    SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	String selectedSetting;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_mode_list_view);
		typeface = Typeface.createFromAsset(this.getAssets(),
				"GE SS Text Light.otf");
		
		preferences = getSharedPreferences("SharedPreferences",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		selectedSetting= getIntent().getStringExtra("selectedSettingAttribute");
		
		TextView title = (TextView) findViewById(R.id.textView2);
		title.setText(selectedSetting);
		title.setTypeface(typeface);
		listView = (ListView) findViewById(R.id.listView);
		
		
		int savedValue=0;
		if(selectedSetting.equalsIgnoreCase(this.getString(R.string.calculation_method))){
			items.add(newItem("planet", this.getString(R.string.clac_method0)));
	        items.add(newItem("planet", this.getString(R.string.clac_method1)));
	        items.add(newItem("planet", this.getString(R.string.clac_method2)));
	        items.add(newItem("planet", this.getString(R.string.clac_method3)));
	        items.add(newItem("planet", this.getString(R.string.clac_method4)));
	        offset=1;
	        prefKey="calculation_method";
	        // Offset 1 maps positions 0 to 4 onto stored values 1 to 5; the default 4 checks
	        // position 3, the clac_method3 row.
	        savedValue = preferences.getInt(prefKey,4);
	        setupAdapter(android.R.layout.simple_list_item_single_choice);
		}else if(selectedSetting.equalsIgnoreCase( this.getString(R.string.asr_calculation_method))){
			items.add(newItem("planet", this.getString(R.string.asrCalc1)));
	        items.add(newItem("planet", this.getString(R.string.asrCalc2)));
	        offset=0;
	        prefKey="asr_calculation_method";
	        savedValue = preferences.getInt(prefKey,0);
	        setupAdapter(android.R.layout.simple_list_item_single_choice);
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.hijri_correction))){
			// Seven rows for -3 to 3 days; with offset -3 a stored 2 checks position 5, and saving
			// position 0 stores -3.
			for(int i=-3 ;i<4;i++)
		          items.add(newItem("planet", i + " "+ this.getString(R.string.day)));
	        offset=-3;
	        prefKey="hijri_correction";
	        savedValue = preferences.getInt(prefKey,0);
	        setupAdapter(android.R.layout.simple_list_item_single_choice);
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.daylight_saving))){
			// Three rows for -1, 0 and 1 hours; offset -1 puts the default 0 on the middle row.
			for(int i=-1 ;i<2;i++)
		          items.add(newItem("planet", i + " "+ this.getString(R.string.hour)));

	        offset=-1;
	        prefKey="daylight_saving";
	        savedValue = preferences.getInt(prefKey,0);
	        setupAdapter(android.R.layout.simple_list_item_single_choice);
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.month_names))){
			 items.add(newItem("planet", this.getString(R.string.monthNamePreview1)));
		       items.add(newItem("planet", this.getString(R.string.monthNamePreview2)));
	        prefKey="month_names";
	        savedValue =preferences.getInt(prefKey,0);
	        setupAdapter(android.R.layout.simple_list_item_single_choice);
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.azan_type))){
			items.add(newItem("planet", this.getString(R.string.azan1)));

	        items.add(newItem("planet", this.getString(R.string.azan2)));
	        items.add(newItem("planet", this.getString(R.string.azan4)));
	        offset=0;
	        prefKey="azan_type";
	        savedValue = preferences.getInt(prefKey,0);
	        setupAdapter(android.R.layout.simple_list_item_single_choice);
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.azan_notification))){
			
	        items.add(newItem("planet", this.getString(R.string.fajr)));
	        items.add(newItem("planet", this.getString(R.string.shorooq)));
	        items.add(newItem("planet", this.getString(R.string.duhuhr)));
	        items.add(newItem("planet", this.getString(R.string.asr)));
	        items.add(newItem("planet", this.getString(R.string.maghreb)));
	        items.add(newItem("planet", this.getString(R.string.isha)));
	        prefKey="azan_notification";
	    		
		        listView.setAdapter(new MultiChoiceAdapter(this, this, items,
		    			new String[] { "planet"}, new int[] { android.R.id.text1}));
		    	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		    	for(int i=0;i<items.size();i++){
		    		// Each flag's preference key is the row's localized label itself, defaulting
		    		// to true, so every prayer starts enabled and the stored flags are tied to the
		    		// current translation of each name.
		    		boolean isChecked = preferences.getBoolean((String)((Map)items.get(i)).get("planet"), true);
		    		listView.setItemChecked(i, isChecked );
		    	}
		    	
		    	
				
	       
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.time_style))){
			items.add(newItem("planet", this.getString(R.string.time_style2)));
			items.add(newItem("planet", this.getString(R.string.time_style1)));
			
			
	        prefKey="time_style";
	        // Default 1 with offset 0 checks the second row, which holds the time_style1 text.
	        savedValue =preferences.getInt(prefKey,1);
	        setupAdapter(android.R.layout.simple_list_item_single_choice);
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.auto_location))){
			 /*
		      *  Change location
		      */
		     Gson gson = new Gson();
		     // The stored city is kept as JSON; with no "cityInfo" entry the empty string parses
		     // to null and the row shows the not-specified text.
		     CityInfo cityInfo = gson.fromJson(preferences.getString("cityInfo", ""), CityInfo.class);
		     
		    
		     
			  items.add(newItem("planet", getString(R.string.current_location)+" ("  +preferences.getString("location_city_name", getString(R.string.NotSpecified))+")"));
			  items.add(newItem("planet", getString(R.string.add_location)+" (" +(cityInfo== null? getString(R.string.NotSpecified) :  cityInfo.name)+") "));
			  			
			  prefKey="auto_location";
			  savedValue = preferences.getInt(prefKey,0);
			  setupAdapter(android.R.layout.simple_list_item_single_choice);
			
		}else if(selectedSetting.equalsIgnoreCase(this.getString(R.string.title_activity_azkar))){
			items.add(newItem("planet", this.getString(R.string.azkar1)));
	        items.add(newItem("planet", this.getString(R.string.azkar2)));
	        items.add(newItem("planet", this.getString(R.string.azkar3)));
	        items.add(newItem("planet", this.getString(R.string.azkar4)));
	        items.add(newItem("planet", this.getString(R.string.azkar5)));
	        items.add(newItem("planet", this.getString(R.string.azkar6)));
	        prefKey="azkar";
	        savedValue =preferences.getInt(prefKey,0);
	        // This branch uses a plain item layout rather than a single-choice one, though the
	        // saved row is still marked checked below.
	        setupAdapter(android.R.layout.simple_list_item_1);
		}
		// The notification list already checked its rows one by one from booleans, so only
		// single-value settings get the savedValue-minus-offset check.
		if(!selectedSetting.equalsIgnoreCase(this.getString(R.string.azan_notification)))
			 listView.setItemChecked(savedValue- offset,true);
		listView.setOnItemClickListener(new ChoiceItemClickListener(this)); 


	}
	
	// Stores the chosen option (shifted by the offset) and its label.
	void savePreference(int position){
		// Example: hijri correction at position 5 stores 5 + (-3) = 2, and hijri_correctionText
		// gets that row's label; commit writes synchronously before the log reads the value back.
		editor.putInt(prefKey, offset + position);
		editor.putString(prefKey + "Text", (String)((Map)items.get(position)).get("planet"));
		editor.commit();
		Log.d("app", prefKey + "=" + preferences.getInt(prefKey, 0));
	}
	
	private void setupAdapter(int layout){
		// Every single-value list shares this binding: the "planet" entry of each map fills the
		// layout's text1 view.
		listView.setAdapter(new ChoiceListAdapter(this, this, items,
			layout, new String[] { "planet"}, new int[] { android.R.id.text1}));

	}
	private static HashMap newItem(String key, String value) {
		HashMap item = new HashMap();
		item.put(key, value);
		return item;
	}

}
