/*
 * Shows rows in the platform's two-line list layout, restyling both lines with the activity's
 * typeface and greys and filling each subtitle from the activity's stored preferences, so the
 * subtitle always reflects the saved value.
 */
package com.DalriNix.SalatukLite;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

final class SettingsAdapter extends SimpleAdapter {
    final SettingsActivity settingsActivity;
    
     SettingsAdapter(final SettingsActivity settingsActivity,
    		 final Context context, final List<Map<String, String>> data, final String[] from,
    		 final int[] to) {
        super(context, data, android.R.layout.simple_list_item_2, from, to);
      
        this.settingsActivity=settingsActivity;
         }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final TextView tv = (TextView) view.findViewById(android.R.id.text1);
        final TextView tv2 = (TextView) view.findViewById(android.R.id.text2);
       
        // Text appearance is set before the typeface and colours because applying a style
        // afterwards would replace them.
        tv.setTextAppearance(settingsActivity, android.R.style.TextAppearance_Large_Inverse);
        tv2.setTextAppearance(settingsActivity, android.R.style.TextAppearance_Medium);
        tv.setTypeface(settingsActivity.textTypeface);
        tv.setTextColor(Color.DKGRAY);
        // Reads the key at the same position in keys plus "Text", so key "city" reads "cityText";
        // an absent value shows empty, and keys must be as long as the list.
        tv2.setText(settingsActivity.preferences.getString(settingsActivity.keys.get(position)+"Text",""));
        tv2.setTextColor(Color.GRAY);
       
        tv2.setTypeface(settingsActivity.textTypeface);

        return view;
    }

}
