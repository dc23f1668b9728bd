/*
 * Drives MainActivity under Robolectric with a shadowed Geocoder and checks what its screen shows:
 * prayer rows against an independent PrayerTimes run, location fallbacks, the countdown, dates,
 * the qibla arrow, the city label, location updates and connection failures, navigation, scaling
 * to the window and the options menu. Each test arranges state through the Screens helpers, mostly
 * saved preferences and the shadow location manager, before calling startMain. The static geocoder
 * state and the default time zone outlive a test, so restore resets them.
 */
package com.DalriNix.SalatukLite;

import static com.DalriNix.SalatukLite.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class MainScreenTest {
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		DeviceGeocoder.addresses = Arrays.asList();
		DeviceGeocoder.error = null;
	}

	@Test
	public void deviceLocationShowsItsTimesWithSavedSettings() {
		// These keys are read at start, so they must be saved before startMain; expectedRows
		// passes the fix_fajr and fix_isha entries to setTuneOffsets in the same way.
		prefs().edit().putInt("calculation_method", 5).putInt("asr_calculation_method", 1).putInt("time_style", 0)
				.putInt(app().getString(R.string.fix_fajr), 3).putInt(app().getString(R.string.fix_isha), -2).commit();
		device().setLastKnownLocation("gps", location(30.0444, 31.2357));
		MainActivity main = startMain().get();
		assertEquals(expectedRows(30.0444, 31.2357, TimeZone.getDefault()), rows(main));
		ImageView fajrIcon = main.findViewById(R.id.prayerImageView0);
		assertEquals(R.drawable.prayer_fajr, shadowOf(fajrIcon.getDrawable()).getCreatedFromResId());
		// The location is stored as JSON text in lastLocationInfo, the saved location that other
		// tests fall back on.
		assertTrue(prefs().getString("lastLocationInfo", "").contains("30.0444"));
	}

	@Test
	public void withoutAFixTheLastSavedLocationElseMecca() {
		// With no GPS location set, the saved JSON location supplies the coordinates.
		prefs().edit().putString("lastLocationInfo", "{\"latitude\":24.4686,\"longitude\":39.6142}").commit();
		assertEquals(expectedRows(24.4686, 39.6142, TimeZone.getDefault()), rows(startMain().get()));

		prefs().edit().clear().commit();
		// With nothing saved and the geocoder failing, the screen falls back to Mecca's
		// coordinates and shows the name Mecca.
		DeviceGeocoder.error = "offline";
		MainActivity main = startMain().get();
		assertEquals(expectedRows(21.4225, 39.8261, TimeZone.getDefault()), rows(main));
		assertEquals("Mecca", text(main, R.id.cityNametextView));
	}

	@Test
	public void chosenCityShowsItsNameAndTimesInItsOwnZone() {
		// auto_location 1 selects the city saved in cityInfo instead of the device's location.
		prefs().edit().putInt("auto_location", 1).putString("cityInfo",
				"{\"name\":\"Kathmandu\",\"region\":\"Nepal\",\"latitude\":27.7172,\"longitude\":85.324,\"timeZoneId\":\"Asia/Kathmandu\"}").commit();
		MainActivity main = startMain().get();
		assertEquals("Kathmandu", text(main, R.id.cityNametextView));
		// Rows are expected in the city's own zone, not the device's. The float literals widen to
		// doubles slightly off 27.7172 and 85.324.
		assertEquals(expectedRows(27.7172f, 85.324f, TimeZone.getTimeZone("Asia/Kathmandu")), rows(main));
	}

	private static long secondsOfDay(String hhmmss) {
		// Appending ":00" gives "HH:mm" a zero seconds part, so "12:23" becomes 44580. For
		// "HH:mm:ss" the extra part is ignored.
		String[] parts = (hhmmss + ":00").split(":");
		return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
	}

	/** Seconds from the device's clock now to the given time of day, a day later if it has passed. */
	private static long secondsUntil(String time) {
		Calendar now = Calendar.getInstance();
		long nowSeconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		// floorMod wraps a passed time to the next day: at 22:00:00 the time "04:11" gives -64140,
		// which becomes 22260 seconds.
		return Math.floorMod(secondsOfDay(time) - nowSeconds, 86400);
	}

	/**
	 * The countdown after a tick of the newest timer. At start the location replaces the first
	 * times, and a tick that the replaced timer posted may still run after the new one.
	 */
	private static long countdownAfterATick(MainActivity main) throws InterruptedException {
		// The wait is in real time so that timer ticks can fire; idle then runs whatever they
		// posted to the main looper.
		Thread.sleep(1500);
		idle();
		return secondsOfDay(text(main, R.id.nextPrayerRemainTextView));
	}

	@Test
	public void countdownToTheNextPrayerTicksEverySecond() throws Exception {
		prefs().edit().putInt("time_style", 0).commit();
		// At latitude 21 with the clock near 10:00 on the zone's meridian, Dhuhr is the next
		// prayer.
		device().setLastKnownLocation("gps", location(21.0, clockAt(10)));
		MainActivity main = startMain().get();
		assertEquals("next Dhuhr after", text(main, R.id.nextPrayerTextView));
		long shown = countdownAfterATick(main);
		// prayerTextView2 is the Dhuhr row; two seconds of slack cover the gap between the tick
		// and this reading.
		assertEquals(secondsUntil(text(main, R.id.prayerTextView2)), shown, 2);
		assertTrue(countdownAfterATick(main) < shown);
	}

	@Test
	public void afterTheLastPrayerItCountsToTomorrowsFajr() throws Exception {
		prefs().edit().putInt("time_style", 0).commit();
		// Near 22:00 Isha has passed, so the count runs past midnight, and secondsUntil wraps
		// today's shown Fajr time by a day to match it.
		device().setLastKnownLocation("gps", location(21.0, clockAt(22)));
		MainActivity main = startMain().get();
		assertEquals("next Fajr after", text(main, R.id.nextPrayerTextView));
		assertEquals(secondsUntil(text(main, R.id.prayerTextView0)), countdownAfterATick(main), 2);
	}

	private static int shownImage(MainActivity main, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so images are
		// compared by id.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int drawable(String name) {
		return app().getResources().getIdentifier(name, "drawable", app().getPackageName());
	}

	@Test
	@Config(qualifiers = "ar")
	public void datesShowWeekdayGregorianAndCorrectedHijri() {
		// month_names 1 selects the monthen_ images and 0 selects the monthar_ ones.
		// hijri_correction 2 shifts the Hijri date by two days, which plus(2, DAYS) below matches.
		prefs().edit().putInt("month_names", 1).putInt("hijri_correction", 2).commit();
		MainActivity main = startMain().get();
		Calendar today = Calendar.getInstance();
		HijrahDate hijri = HijrahDate.now().plus(2, ChronoUnit.DAYS);
		assertEquals(drawable("days_" + new SimpleDateFormat("EEE", Locale.ENGLISH).format(today.getTime()).toLowerCase()), shownImage(main, R.id.dayImageView));
		assertEquals("" + today.get(Calendar.DAY_OF_MONTH), text(main, R.id.gregorianTextView));
		// Calendar.MONTH counts from 0, so one is added to reach the image number.
		assertEquals(drawable("monthen_" + (today.get(Calendar.MONTH) + 1)), shownImage(main, R.id.gregorianImageView));
		assertEquals("" + hijri.get(ChronoField.DAY_OF_MONTH), text(main, R.id.hijriTextView));
		assertEquals(drawable("month_h" + hijri.get(ChronoField.MONTH_OF_YEAR)), shownImage(main, R.id.hijriImageView));

		prefs().edit().putInt("month_names", 0).commit();
		// The setting is read when the screen starts, so a new start is needed to see the change.
		assertEquals(drawable("monthar_" + (today.get(Calendar.MONTH) + 1)), shownImage(startMain().get(), R.id.gregorianImageView));
	}

	@Test
	public void orientationReadingTurnsTheQiblaTowardMecca() {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager has no orientation sensor until one is added, and the
		// screen needs one to register with.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		Location cairo = location(30.0444, 31.2357);
		device().setLastKnownLocation("gps", cairo);
		MainActivity main = startMain().get();
		// Sent after the screen has started, this azimuth of 100 degrees is what the arrow turns
		// against.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] { 100f, 0f, 0f }).build());

		Location mecca = new Location("Mecca");
		mecca.setLatitude(21.42);
		mecca.setLongitude(39.83);
		float declination = new GeomagneticField(30.0444f, 31.2357f, 0f, System.currentTimeMillis()).getDeclination();
		// The expected rotation is minus the azimuth, less the bearing to Mecca, plus the magnetic
		// declination at Cairo, all in degrees.
		float expected = -(100f - cairo.bearingTo(mecca) + declination);
		Animation turn = main.findViewById(R.id.qebla).getAnimation();
		// The first getTransformation call fixes the start time at 0, so the call at 1000 ms reads
		// the final angle for any duration up to one second.
		turn.initialize(40, 40, 40, 40);
		Transformation end = new Transformation();
		turn.getTransformation(0, end);
		turn.getTransformation(1000, end);
		float[] matrix = new float[9];
		end.getMatrix().getValues(matrix);
		// For a rotation the matrix holds cos at index 0 and sin at index 3, so atan2 of the two
		// returns the angle in degrees, between -180 and 180.
		assertEquals(expected, Math.toDegrees(Math.atan2(matrix[3], matrix[0])), 0.01);
	}

	private static Address address(String adminArea, String locality) {
		Address address = new Address(Locale.US);
		address.setAdminArea(adminArea);
		address.setLocality(locality);
		return address;
	}

	@Test
	public void cityLabelComesFromReverseGeocoding() {
		DeviceGeocoder.addresses = Arrays.asList(address("Cairo Governorate", "Cairo"));
		ActivityController<MainActivity> controller = startMain();
		// When both are set, the admin area is shown rather than the locality.
		assertEquals("Cairo Governorate", text(controller.get(), R.id.cityNametextView));
		controller.pause();
		assertEquals("Cairo Governorate", prefs().getString("location_city_name", null));

		MainActivity main = controller.get();
		DeviceGeocoder.addresses = Arrays.asList(address(null, "Giza"));
		// run is called directly, so the lookup happens on the test thread with the current
		// DeviceGeocoder values.
		new CityNameLookupTask(main, 30, 31).run();
		assertEquals("Giza", text(main, R.id.cityNametextView));
		DeviceGeocoder.addresses = Arrays.asList();
		new CityNameLookupTask(main, 30, 31).run();
		assertEquals("City Not Detected", text(main, R.id.cityNametextView));
		DeviceGeocoder.error = "Service not available";
		new CityNameLookupTask(main, 30, 31).run();
		// A geocoder IOException shows its message as a toast and also opens a dialog.
		assertEquals("Service not available", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void newLocationIsShownRefreshedAndSaved() {
		// With KEY_UPDATES_ON the screen requests updates, so a simulated location reaches it.
		prefs().edit().putBoolean("KEY_UPDATES_ON", true).commit();
		device().setLastKnownLocation("gps", location(30.0444, 31.2357));
		MainActivity main = startMain().get();
		// The new location replaces the rows and the saved lastLocationInfo, and a toast announces
		// it with its coordinates.
		device().simulateLocation(location(24.4686, 39.6142));
		idle();
		assertEquals("Updated Location: 24.4686,39.6142", ShadowToast.getTextOfLatestToast());
		assertEquals(expectedRows(24.4686, 39.6142, TimeZone.getDefault()), rows(main));
		assertTrue(prefs().getString("lastLocationInfo", "").contains("24.4686"));
	}

	@Test
	public void turningLocationOffLosesTheConnection() {
		startMain();
		device().setLocationEnabled(false);
		idle();
		assertEquals("Disconnected. Please re-connect.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedConnectionUsesTheSavedLocationElseAsksForOne() {
		// Location is off before start, so connecting fails; a saved location then covers the
		// failure without any dialog.
		device().setLocationEnabled(false);
		prefs().edit().putString("lastLocationInfo", "{\"latitude\":24.4686,\"longitude\":39.6142}").commit();
		assertEquals(expectedRows(24.4686f, 39.6142f, TimeZone.getDefault()), rows(startMain().get()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		prefs().edit().clear().commit();
		MainActivity main = startMain().get();
		// With nothing saved, the failure opens a dialog: positive goes to the system location
		// settings and negative to CitySearch.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
		startMain();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Read from the application, since the second screen's controller was not kept.
		assertEquals(CitySearch.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsAndAzkarOpenPastTheAdStandIn() {
		MainActivity main = startMain().get();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.relativeads)).getChildCount());
		// The buttons are found as siblings of the qibla arrow by index, 0 for settings and 2 for
		// azkar, so their order matters.
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.qebla).getParent();
		buttons.getChildAt(0).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		buttons.getChildAt(2).performClick();
		Intent azkar = shadowOf(main).getNextStartedActivity();
		assertEquals(ChoiceModeListView.class.getName(), azkar.getComponent().getClassName());
		// Azkar reuses the choice-list screen with "Azkar" as its setting title.
		assertEquals("Azkar", azkar.getStringExtra("selectedSettingAttribute"));
	}

	private static void assertFits(View root, View container) {
		// A root of zero size would pass the upper bounds alone, so each size must also be
		// positive.
		assertTrue(root.getWidth() > 0 && root.getWidth() <= container.getWidth());
		assertTrue(root.getHeight() > 0 && root.getHeight() <= container.getHeight());
	}

	/** Each text under the screen's root shows its layout size times the scale that fits that root to the window. */
	private static void assertTextsScaledToFit(Activity screen, int layout) {
		View sized = screen.getLayoutInflater().inflate(layout, null).findViewById(R.id.rootView);
		View container = screen.findViewById(R.id.container);
		// The smaller ratio keeps both sides inside the window: a 900 by 1800 container and a 600
		// by 1000 layout give min(1.5, 1.8) = 1.5. This needs the layout root to have fixed sizes.
		float scale = Math.min((float) container.getWidth() / sized.getLayoutParams().width, (float) container.getHeight() / sized.getLayoutParams().height);
		// Both lists are built in the same depth-first order, so index i pairs the same text view
		// in the shown tree and in the fresh copy.
		List<TextView> shown = texts(screen.findViewById(R.id.rootView), new ArrayList<>()), given = texts(sized, new ArrayList<>());
		for (int i = 0; i < given.size(); i++) {
			assertEquals(given.get(i).getTextSize() * scale, shown.get(i).getTextSize(), 0.01);
		}
	}

	/**
	 * Collects in pre-order: a view before its children, and children left to right.
	 */
	private static List<TextView> texts(View view, List<TextView> into) {
		if (view instanceof TextView) {
			into.add((TextView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), into);
		}
		return into;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void mainAndFixPrayersScreensScaleToTheWindow() {
		// A second start of each screen scales its own new texts too.
		for (int start = 0; start < 2; start++) {
			MainActivity main = startMain().get();
			float scale = prefs().getFloat("scale", 0);
			assertTrue(scale > 1 && scale < 2);
			// The root's width is its layout width of 600 times the saved scale, truncated by the
			// int cast.
			assertEquals((int) (600 * scale), main.findViewById(R.id.rootView).getLayoutParams().width);
			assertFits(main.findViewById(R.id.rootView), main.findViewById(R.id.container));
			assertTextsScaledToFit(main, R.layout.activity_main);

			// Given focus like the main screen, then idled so that any posted work runs before
			// measuring.
			FixPrayers fix = Robolectric.buildActivity(FixPrayers.class).setup().windowFocusChanged(true).get();
			idle();
			assertFits(fix.findViewById(R.id.rootView), fix.findViewById(R.id.container));
			assertTextsScaledToFit(fix, R.layout.activity_fix_prayers);
		}
	}

	@Test
	public void optionsMenuShowsNoItemTheScreenLeavesUnhandled() {
		MainActivity main = startMain().get();
		Menu menu = new RoboMenu(main);
		// onCreateOptionsMenu must return true for the menu to show, and each visible item must
		// then be handled, with onOptionsItemSelected returning true.
		assertTrue(main.onCreateOptionsMenu(menu));
		for (int i = 0; i < menu.size(); i++) {
			assertTrue(!menu.getItem(i).isVisible() || main.onOptionsItemSelected(menu.getItem(i)));
		}
	}
}
