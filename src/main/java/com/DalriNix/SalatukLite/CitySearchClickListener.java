/*
 * Dialog button handler that opens the CitySearch activity from MainActivity; the button index i
 * is ignored, so any button wired to it does the same.
 */
package com.DalriNix.SalatukLite;

import android.content.DialogInterface;
import android.content.Intent;

final class CitySearchClickListener implements android.content.DialogInterface.OnClickListener
{
    final MainActivity activity;

    CitySearchClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, CitySearch.class);
        activity.startActivity(intent);
    }
}
