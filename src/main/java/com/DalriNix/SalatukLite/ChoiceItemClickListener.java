/*
 * Handles row taps for the ChoiceModeListView it is built with, reading that screen's
 * selectedSetting, row maps, inner ListView, preferences editor and savePreference. Depending on
 * the open setting, a tap opens CitySearch, stores a per-row on/off flag, or opens Azkar with the
 * row's title and position. Every tap then ends by passing the position to savePreference.
 */
package com.DalriNix.SalatukLite;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * The action depends on which setting's dialog is open, found by comparing selectedSetting with
 * the setting title strings.
 */
final class ChoiceItemClickListener implements AdapterView.OnItemClickListener
{
    final ChoiceModeListView listView;
    
    ChoiceItemClickListener(ChoiceModeListView choiceModeListView)
    {
        listView = choiceModeListView;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent;
        // For the location setting, only position 1 opens the city search.
        if(listView.selectedSetting.equalsIgnoreCase(listView.getString(R.string.auto_location)) && i == 1) //Auto location
        {
            intent = new Intent(listView, CitySearch.class);
            listView.startActivity(intent);
        } else
        if(listView.selectedSetting.equalsIgnoreCase(listView.getString(R.string.azan_notification))) //Azan notification
        {
            // AbsListView updates the checked state before it calls this listener, so flag is the
            // row's state after the tap.
            boolean flag = listView.listView.isItemChecked(i);
            String s = (String)((Map)listView.items.get(i)).get("planet");
            // The checked state is stored under the row's displayed title, so renaming that title
            // string leaves the old value under the old key.
            listView.editor.putBoolean(s, flag);
            // commit writes synchronously, so a read made straight after the tap already sees the
            // new value.
            listView.editor.commit();
        } else
        if(listView.selectedSetting.equalsIgnoreCase(listView.getString(R.string.title_activity_azkar))) //title_activity_azkar
        {
            intent = new Intent(listView, Azkar.class);
            intent.putExtra("azkarTitle", (String)((Map)listView.items.get(i)).get("planet"));
            // Azkar receives both the shown title and the zero-based row position.
            intent.putExtra("azkar", i);
            listView.startActivity(intent);
        }
        Log.d("app", "savedPos: " + i);
        // Runs on every click, after whichever branch above was taken.
        listView.savePreference(i);
    }
}
