/*
 * Dialog button handler that opens the system location source settings screen through its intent
 * action; the button index is not checked.
 */
package com.DalriNix.SalatukLite;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsClickListener implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    LocationSettingsClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivity(intent);
    }
}
