/*
 * When a city row is tapped, reads that row's CityInfo from the adapter and shows its name, region
 * and coordinates in a short toast. It then stores the city as JSON under cityInfo, together with
 * auto_location set to 1, through CitySearch's editor.
 */
package com.DalriNix.SalatukLite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;

final class CityClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final CitySearch citySearch;

    CityClickListener(CitySearch citysearch)
    {
        citySearch = citysearch;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The cast assumes every adapter item is a CityInfo; i is the tapped position.
        CityInfo cityInfo = (CityInfo)adapterview.getAdapter().getItem(i);
        Toast.makeText(citySearch,
				cityInfo.name + " " + cityInfo.region + " " + cityInfo.latitude + " " + cityInfo.longitude, Toast.LENGTH_SHORT)
				.show();
        String json = new Gson().toJson(cityInfo);
        citySearch.editor.putString("cityInfo", json);
        citySearch.editor.putInt("auto_location", 1);
        citySearch.editor.commit();
    }
}
