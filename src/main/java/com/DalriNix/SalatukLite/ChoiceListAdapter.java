/*
 * Adapter for the choice screens. SimpleAdapter binds each row map into its layout, and the row's
 * text1 view is then restyled, using the owning ChoiceModeListView as the styling context and as
 * the source of the typeface.
 */
package com.DalriNix.SalatukLite;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Restyles each row with the screen's typeface, large text and a fixed color.
 */
final class ChoiceListAdapter extends SimpleAdapter
{

    final ChoiceModeListView listView;

    ChoiceListAdapter(ChoiceModeListView choicemodelistview, Context context, List list, int i, String as[], int ai[])
    {
        super(context, list, i, as, ai);
        listView = choicemodelistview;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Rows may be recycled views, so the style is applied again on every call.
        View view1 = super.getView(i, view, viewgroup);
        TextView textview = (TextView)view1.findViewById(android.R.id.text1);
        // setTextAppearance also sets a text color from the style, so the fixed color has to be
        // applied after it or it would be overwritten.
        textview.setTextAppearance(listView, android.R.style.TextAppearance_Large);
        textview.setTypeface(listView.typeface);
        textview.setTextColor(Color.DKGRAY);
        return view1;
    }
}
