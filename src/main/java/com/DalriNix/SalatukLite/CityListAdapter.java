/*
 * Shows list items as single-choice rows: ArrayAdapter's default row is built first, then its text
 * is restyled with the large appearance, CitySearch's typeface and dark grey.
 */
package com.DalriNix.SalatukLite;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class CityListAdapter extends ArrayAdapter
{

    final CitySearch citySearch;

    CityListAdapter(CitySearch citysearch, Context context, List list)
    {
        super(context, android.R.layout.simple_list_item_single_choice, list);
        citySearch = citysearch;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = super.getView(i, view, viewgroup);
        TextView textview = (TextView)view1.findViewById(android.R.id.text1);
        // The appearance is applied first, so the typeface and colour set after it override
        // whatever the style sets.
        textview.setTextAppearance(citySearch, android.R.style.TextAppearance_Large);
        textview.setTypeface(citySearch.typeface);
        textview.setTextColor(Color.DKGRAY);
        return view1;
    }
}
