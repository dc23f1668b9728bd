/*
 * Routes taps on SettingsActivity's list. The row's label is read from items under the planet key
 * and compared, ignoring case, with the fix_prayers string: that row opens FixPrayers, and every
 * other row opens ChoiceModeListView.
 */
package com.DalriNix.SalatukLite;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsActivity settingsActivity;
    
     SettingsItemClickListener(final SettingsActivity settingsActivity) {
        this.settingsActivity=settingsActivity;
        
         }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long itemId) {
         // Matching uses the label text, not the position or the keys list.
         if(settingsActivity.items.get(position).get("planet").equalsIgnoreCase(settingsActivity.getString(R.string.fix_prayers))){
             final Intent fixPrayersIntent = new Intent(settingsActivity,FixPrayers.class);
             settingsActivity.startActivity(fixPrayersIntent);


         }else{
         final Intent choiceIntent = new Intent(settingsActivity,ChoiceModeListView.class);
         Log.d("app",settingsActivity.items.get(position).get("planet"));       
         
            // The receiving activity gets the displayed label, not the preference key stored in
            // keys.
            choiceIntent.putExtra("selectedSettingAttribute", settingsActivity.items.get(position).get("planet"));
            settingsActivity.startActivity(choiceIntent);
         }
    }
}
