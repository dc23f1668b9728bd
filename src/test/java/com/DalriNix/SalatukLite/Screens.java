/*
 * Static helpers that the Robolectric tests share. They give access to the application, its
 * "SharedPreferences" file and the shadow location manager, and they start MainActivity and choice
 * screens, tap list rows, read texts, set the local clock, measure text contrast and rebuild the
 * expected prayer rows from saved preferences with a separate PrayerTimes. The helpers keep no
 * state of their own, so tests must restore anything they change, such as the default time zone.
 */
package com.DalriNix.SalatukLite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** What the tests share: the app's preferences, the device's location and the main screen. */
final class Screens {
	/**
	 * Row views in screen order; expectedRows drops index 5 so that its list lines up with these
	 * six.
	 */
	static final int[] TIME_ROWS = { R.id.prayerTextView0, R.id.prayerTextView1, R.id.prayerTextView2, R.id.prayerTextView3, R.id.prayerTextView4, R.id.prayerTextView5 };

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
	}

	static ShadowLocationManager device() {
		return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
	}

	static Location location(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Starts the launcher activity as Android does and gives its window focus. */
	static ActivityController<MainActivity> startMain() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// setup runs create, start, post-create and resume and makes the activity visible; the
		// window then gets focus.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup().windowFocusChanged(true);
		idle();
		return main;
	}

	/** Makes the device's clock read about the given hour; returns the longitude of that zone's meridian. */
	static double clockAt(int hour) {
		long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
		// The offset in minutes lies between -720 and 719 and makes local time read hour:00 within
		// the current minute. At 07:30 UTC, 600 - 450 + 720 = 870, which leaves +150, so the zone
		// is GMT+02:30.
		long offset = Math.floorMod(hour * 60 - utcMinutes + 720, 1440) - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
		// Four minutes of offset per degree, so +150 minutes gives longitude 37.5.
		return offset / 4.0;
	}

	static ChoiceModeListView openChoice(String setting) {
		Intent intent = new Intent(app(), ChoiceModeListView.class).putExtra("selectedSettingAttribute", setting);
		return Robolectric.buildActivity(ChoiceModeListView.class, intent).setup().get();
	}

	static void tap(ListView list, int position) {
		// The row view comes fresh from the adapter, and the position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Contrast ratio of a text view's colour against what its window draws behind its top left corner. */
	static double contrast(TextView text) {
		View window = text.getRootView();
		Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(drawn));
		int[] at = new int[2];
		text.getLocationInWindow(at);
		// The pixel one in from the text's top left corner is taken as the background. Ratios run
		// from 1 for equal colors to 21 for black on white, since (1 + 0.05) / (0 + 0.05) = 21.
		double a = luminance(text.getCurrentTextColor()), b = luminance(drawn.getPixel(at[0] + 1, at[1] + 1));
		return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
	}

	static double luminance(int color) {
		double[] weights = { 0.2126, 0.7152, 0.0722 };
		double luminance = 0;
		for (int i = 0; i < 3; i++) {
			// i = 0, 1, 2 shift by 16, 8 and 0 to take red, green and blue; alpha is ignored.
			double c = (color >> (16 - 8 * i) & 255) / 255.0;
			// Each channel is turned from sRGB to linear light before weighting.
			luminance += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return luminance;
	}

	static List<String> rows(Activity activity) {
		List<String> rows = new ArrayList<>();
		for (int row : TIME_ROWS) {
			rows.add(text(activity, row));
		}
		return rows;
	}

	/** The six rows PrayerTimes gives for today with the saved settings: times 0 to 4 and 6. */
	static List<String> expectedRows(double latitude, double longitude, TimeZone zone) {
		SharedPreferences prefs = prefs();
		PrayerTimes times = new PrayerTimes(app());
		// When a test saves none of these keys, these defaults decide the expected rows.
		times.timeFormat = prefs.getInt("time_style", 1);
		times.calculationMethod = prefs.getInt("calculation_method", 4);
		times.asrJuristic = prefs.getInt("asr_calculation_method", 0);
		times.highLatitudeRule = 2;
		// The fix_maghreb entry is applied to both sunset and Maghrib, indices 4 and 5.
		int[] fixes = { R.string.fix_fajr, R.string.fix_shorooq, R.string.fix_duhuhr, R.string.fix_asr, R.string.fix_maghreb, R.string.fix_maghreb, R.string.fix_isha };
		int[] offsets = new int[7];
		for (int i = 0; i < 7; i++) {
			offsets[i] = prefs.getInt(app().getString(fixes[i]), 0);
		}
		times.setTuneOffsets(offsets);
		// The zone's offset at this moment, in hours and including daylight saving; Asia/Kathmandu
		// gives 5.75.
		List<String> all = times.getPrayerTimes(Calendar.getInstance(), latitude, longitude, zone.getOffset(System.currentTimeMillis()) / 3600000.0);
		all.remove(5);
		return all;
	}
}
