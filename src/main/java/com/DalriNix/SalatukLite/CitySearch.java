/*
 * Looks up cities by name prefix as the user types or submits in a SearchView and lists them. Each
 * non-empty text change and each submit clears the cities list, refills it from the City table in
 * the helper's writable database, and notifies the adapter built over that list; row clicks go to
 * CityClickListener.
 */
package com.DalriNix.SalatukLite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

public class CitySearch extends Activity implements SearchView.OnQueryTextListener {
	private ListView listView;
	private ArrayAdapter adapter;
	private ArrayList cities = new ArrayList();
	private CityDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private SearchView searchView;
	Typeface typeface; 
    SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeface = Typeface.createFromAsset(this.getAssets(),
				"GE SS Text Light.otf");
        preferences = getSharedPreferences("SharedPreferences",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		dbHelper = CityDatabaseHelper.getInstance(this);
		database = dbHelper.getWritableDatabase();
		cities = new ArrayList();
		setContentView(R.layout.city_search);
		searchView = (SearchView) findViewById(R.id.searchView);
		listView = (ListView) findViewById(R.id.mListView);
		// The adapter is given this cities list; searches clear and refill this same list and then
		// notify the adapter.
		adapter = new CityListAdapter(this, this, cities);
		listView.setAdapter(this.adapter);
		listView.setTextFilterEnabled(true);
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(true);
		searchView.setQueryHint("Search Here");
		// Looks up the SearchView's internal query text field by its platform resource name so its
		// text colour can be set to light gray.
		int id = searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		TextView textView = (TextView) searchView.findViewById(id);
		textView.setTextColor(Color.LTGRAY);
		listView.setOnItemClickListener(new CityClickListener(this));
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An emptied box is ignored, so the previous results stay listed; returning false leaves
		// default suggestion handling to the SearchView.
		if (newText.length() > 0) {
			cities.clear();
			searchCities(newText);
			adapter.notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		cities.clear();
		searchCities(query);
		adapter.notifyDataSetChanged();
		// True marks the submit as handled by this listener.
		return true;
	}

	private void searchCities(String criteria) {
		String query = "Select * FROM City WHERE name like ?";
		// The criteria is bound as a parameter with % appended, so "Ca" becomes "Ca%" and matches
		// names starting with Ca; a % or _ typed by the user still acts as a LIKE wildcard.
		Cursor cursor = database.rawQuery(query, new String[] { criteria + "%" });
		// On an empty result the cursor is already after the last row, so the loop body never
		// runs.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CityInfo city = new CityInfo();
			// Column order is name, longitude, latitude, region, time zone id. Coordinates are text
			// parsed with Float.valueOf, which throws on a non-numeric value.
			city.setRegion(cursor.getString(3));
			Float longitude = Float.valueOf(cursor.getString(1));
			Float latitude = Float.valueOf(cursor.getString(2));
			city.setLongitude(longitude);
			city.setLatitude(latitude);
			city.setName(cursor.getString(0));
			city.timeZoneId = cursor.getString(4);
			cities.add(city);
			cursor.moveToNext();
		}
		cursor.close();
	}

	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	    }
}
