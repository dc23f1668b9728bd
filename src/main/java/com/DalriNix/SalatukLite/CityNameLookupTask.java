/*
 * On run(), turns one latitude/longitude pair into a place name with Geocoder in the default
 * locale. The name is shown in the activity's cityNametextView and put into the activity's
 * prefsEditor under location_city_name. A geocoder IOException is toasted and hands control to the
 * activity's showLocationDialog.
 */
package com.DalriNix.SalatukLite;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class CityNameLookupTask implements Runnable
{

    final MainActivity activity;
    final double latitude;
    final double longitude;

    CityNameLookupTask(MainActivity mainactivity, double latitude, double longitude)
    {
        activity = mainactivity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run()
    {
        TextView cityNameView = (TextView) activity
                .findViewById(R.id.cityNametextView);
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            // Asks for at most one address; a null or empty result shows "City Not Detected" and
            // stores nothing.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // fall back from admin area to locality to feature name
                String cityName = address.getAdminArea();
                // cityName can still be null after all three lookups, and then null goes to both
                // the editor and the text view.
                if (cityName == null) {
                    Log.d("app", "getAdminArea: " + cityName);
                    cityName = address.getLocality();
                    Log.d("app", "getLocality: " + cityName);
                    if (cityName == null) {
                        cityName = address.getFeatureName();
                        Log.d("app", "getFeatureName: " + cityName);
                    }
                }
                // The value is only placed in the editor; no commit or apply happens in this
                // method.
                activity.prefsEditor.putString("location_city_name",
						cityName);
				Log.d("app", "address: " + cityName + "object: " + address);
                cityNameView.setText(cityName);
            } else {
                cityNameView.setText("City Not Detected");
            }
        }
        catch (IOException ioexception) {
            // On this path the text view keeps whatever text it had before.
            ioexception.printStackTrace();
            Toast.makeText(activity, ioexception.getMessage(),
					Toast.LENGTH_SHORT).show();
			Log.d("app", "catch address: " + ioexception.getMessage());
            activity.showLocationDialog();
        }
    }
}
