/*
 * Runs the main prayer-times screen. It settles on coordinates and a time zone, computes the day's
 * prayer times, and shows them with Gregorian and Hijri dates. It also counts down to the next
 * prayer once a second and turns a qibla image from orientation sensor readings. Coordinates come
 * from the location client, from the last fix saved as JSON under "lastLocationInfo", from a city
 * saved under "cityInfo" when auto_location is 1, or from Mecca's coordinates when nothing is
 * saved. Gaining window focus starts the work: it scales the layout, computes times and connects
 * the location client, whose callbacks recompute times as fixes arrive; onStop disconnects the
 * client and cancels the countdown timer.
 */
package com.DalriNix.SalatukLite;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.OnConnectionFailedListener;
import com.google.android.gms.internal.AdListenerWrapper;
import com.google.android.gms.internal.AdLoadRequest;
import com.google.android.gms.internal.AdLog;
import com.google.android.gms.internal.AdSlot;
import com.google.android.gms.internal.InterstitialAdManager;
import com.google.android.gms.internal.PurchaseListenerWrapper;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Serves as its own sensor listener and as the location client's connection, failure and location
 * callback, so every sensor and location event arrives on methods of this class.
 */
public class MainActivity extends Activity implements SensorEventListener, ConnectionCallbacks, OnConnectionFailedListener, LocationListener {
	/**
	 * True until the first scaleView pass finishes, so text sizes are scaled once while layout
	 * sizes, margins and padding are scaled on each focus gain.
	 */
	boolean scaleTextSizes = true;

	/**
	 * Last angle the qibla image was animated to, used as the start angle of the next animation so
	 * each turn continues from where the previous one ended.
	 */
	private float qiblaRotation;
	SensorManager sensorManager;
	Handler handler;
	private Timer timer;
	PrayerTimes prayerCalculator;
	/**
	 * Prayer names taken from the calculator; a name's index matches the index of its time in both
	 * time lists, and each name is also the preferences key that switches its alarm on or off.
	 */
	ArrayList prayerNames;
	/**
	 * Times produced with timeFormat 0, which the countdown and alarm code parse as two-digit
	 * hours and minutes; scheduleAlarms overwrites this list with each day's times.
	 */
	ArrayList prayerTimeStrings;
	/**
	 * Times in the user's chosen time_style, used only for the on-screen labels.
	 */
	ArrayList formattedPrayerTimes;

	/**
	 * Whether continuous location updates are requested on connect; read from KEY_UPDATES_ON in
	 * onResume and written back in onPause.
	 */
	boolean updatesEnabled;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// location
	LocationClient locationClient;
	Location currentLocation;
	LocationRequest locationRequest;
	/**
	 * Coordinates used by every prayer calculation; updateLocation, onConnectionFailed and the
	 * saved-city branch of onWindowFocusChanged set them.
	 */
	double latitude, longitude;
	/**
	 * Zone whose offset is passed to the calculator: the device default for located positions, the
	 * saved city's zone id in the saved-city branch.
	 */
	TimeZone timeZone;

	/**
	 * Request used for interstitial loads, separate from the banner's request built as a local in
	 * onCreate.
	 */
	AdRequest adRequest;
	Typeface rubberstampTypeface, arabicTypeface;
	private AdView adView;
	private InterstitialAd interstitialAd;

	// shows the remaining time until the given prayer time.
	static void updateCountdown(MainActivity activity, Date nextPrayerDate) {
		// Both times compared here are time-of-day values on the formatter's base date, because
		// the caller parses prayer times with this same "HH:mm:ss" pattern, so their difference is
		// the time left; for a next-day prayer the caller has already added 24 hours.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		Date now = new Date();
		try {
			// Parsing the current clock fields back through the pattern moves "now" onto that same
			// base date; unpadded fields such as "9:5:7" still parse as numbers.
			now = formatter.parse(hour + ":" + minute + ":" + second);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			// Example: a difference of 5,025,000 ms gives 5025 % 60 = 45 seconds, 83 % 60 = 23
			// minutes and 1 hour, shown as "01:23:45". Any exception, such as a null date, is only
			// printed.
			long diff = nextPrayerDate.getTime() - now.getTime();
			long seconds = diff / 1000L % 60L;
			long minutes = diff / 60000L % 60L;
			long hours = diff / 3600000L % 24L;
			// The pattern pads to at least two integer digits, so 5 shows as "05".
			DecimalFormat twoDigits = new DecimalFormat("#00.###");
			TextView remainTextView = (TextView) activity.findViewById(R.id.nextPrayerRemainTextView);
			remainTextView.setText(twoDigits.format(hours) + ":" + twoDigits.format(minutes) + ":" + twoDigits.format(seconds));
			remainTextView.setTypeface(activity.rubberstampTypeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only prepares objects here; no location lookup or prayer computation happens until the
	 * window gains focus.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		arabicTypeface = Typeface.createFromAsset(this.getAssets(), "a-thuluth.ttf");
		rubberstampTypeface = Typeface.createFromAsset(this.getAssets(), "MailartRubberstamp-Regular.otf");

		qiblaRotation = 0f;
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		handler = new Handler();
		timer = new Timer();

		// location parts
		locationRequest = LocationRequest.create();
		locationRequest.setHighAccuracy();
		locationRequest.setFiveSecondInterval();
		locationRequest.setNoSmallestDisplacement();

		// put location update value in sharedPreference
		prefs = this.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// The activity is passed as context, connection callback and failure listener; the client
		// is connected from onWindowFocusChanged and disconnected in onStop.
		locationClient = new LocationClient(this, this, this);

		// this value get later
		updatesEnabled = false;

		// Admob
		// Create the adView.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeads);

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(relativeParams);

		layout.addView(adView);

		// Request for Ads
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// Add Test Devices
		adRequestBuilder.testDevices.add("HT3BLW904751");
		AdRequest adRequest = adRequestBuilder.build();
		// Logs whether this device counts as a test device for the banner request.
		Log.d("ADMOB", "" + adRequest.isTestDevice(this));

		// Start loading ads here...
		adView.loadAd(adRequest);

		// A second request built with no test devices added is kept in the field for interstitial
		// loads in showInterstitialAd.
		this.adRequest = new AdRequest.Builder().build();
		interstitialAd = new InterstitialAd(this);
		// the ad unit ID may only be set once
		if (interstitialAd.adUnitId != null) {
			throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
		}
		// The fresh interstitial gets its unit id written directly to its field, behind the
		// one-time check above.
		interstitialAd.adUnitId = "ca-app-pub-0000000000000000/1111111111";
	}

	/**
	 * Shows the interstitial if one has finished loading, then starts loading the next one in
	 * either case, so an ad loaded now can be ready at the next openSettings or openAzkar call.
	 * The ad manager is created lazily on the first load, with the unit id and any listeners
	 * attached.
	 */
	private void showInterstitialAd() {
		Log.d("app", "display intersential");
		if (interstitialAd.isLoaded()) {
			Log.d("app", "display intersential is loaded");
			try {
				interstitialAd.requireAdUnitId("show");
				interstitialAd.adManager.show();
			} catch (RemoteException e) {
				AdLog.warn("Failed to show interstitial.", e);
			}
		} else {
			Log.d("app", "display intersential is NOT loaded");
		}
		// Begin loading your interstitial.
		try {
			if (interstitialAd.adManager == null) {
				if (interstitialAd.adUnitId == null) {
					interstitialAd.requireAdUnitId("loadAd");
				}
				interstitialAd.adManager = InterstitialAdManager.create(interstitialAd.context, new AdSlot(), interstitialAd.adUnitId, interstitialAd.adSlot);
				if (interstitialAd.adListener != null) {
					interstitialAd.adManager.setAdListener(new AdListenerWrapper(interstitialAd.adListener));
				}
				if (interstitialAd.purchaseListener != null) {
					interstitialAd.adManager.setPurchaseListener(new PurchaseListenerWrapper(interstitialAd.purchaseListener));
				}
			}
			// Test devices from the request are handed to the ad slot only when loadAd reports
			// true.
			if (interstitialAd.adManager.loadAd(new AdLoadRequest(interstitialAd.context, adRequest))) {
				interstitialAd.adSlot.takeTestDevices(adRequest.getTestDevices());
			}
		} catch (RemoteException e) {
			AdLog.warn("Failed to load ad.", e);
		}

	}

	/**
	 * Clears the city label, which a later address lookup or the saved-city branch fills again,
	 * and registers for orientation readings at game rate; onPause unregisters them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		TextView cityTextView = (TextView) findViewById(R.id.cityNametextView);
		cityTextView.setText("");

		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);

		// On first run the key is absent, so false is written once and updatesEnabled keeps the
		// false value set in onCreate.
		if (prefs.contains("KEY_UPDATES_ON")) {
			updatesEnabled = prefs.getBoolean("KEY_UPDATES_ON", false);
		} else {
			prefsEditor.putBoolean("KEY_UPDATES_ON", false);
			prefsEditor.commit();
		}
		Log.d("app", "ONRESUMe");
	}

	/**
	 * Computes prayer times twice for the same date and coordinates: once in the user's time_style
	 * for the labels, then with timeFormat 0 for the countdown and alarms. Missing preferences
	 * default to style 1, method 4 and asr 0. It then sets the day, month and Hijri images from
	 * drawables named after the date, and restarts the countdown.
	 */
	@SuppressWarnings("deprecation")
	// displays the prayer times.
	private void updatePrayerTimes() {
		Date today = new Date();
		TimeZone zone = timeZone;
		// The offset in hours keeps its fraction, so a +5:30 zone (19,800,000 ms) yields 5.5.
		// timeZone must already be set by updateLocation, the failure handler or the saved-city
		// branch, or this line throws.
		double timeZoneOffset = zone.getOffset(today.getTime()) / (1000.0 * 60 * 60);
		Log.d("app", "timezone: " + timeZoneOffset);
		// A new calculator is built on each call, so preference values changed elsewhere take
		// effect at the next refresh.
		prayerCalculator = new PrayerTimes(getApplicationContext());

		prayerCalculator.timeFormat = prefs.getInt("time_style", 1);
		prayerCalculator.calculationMethod = prefs.getInt("calculation_method", 4);
		prayerCalculator.asrJuristic = prefs.getInt("asr_calculation_method", 0);
		prayerCalculator.highLatitudeRule = 2;

		// set adjusted times
		int adjustedTimes[] = { prefs.getInt(getString(R.string.fix_fajr), 0), prefs.getInt(getString(R.string.fix_shorooq), 0),
				prefs.getInt(getString(R.string.fix_duhuhr), 0), prefs.getInt(getString(R.string.fix_asr), 0),
				prefs.getInt(getString(R.string.fix_maghreb), 0), prefs.getInt(getString(R.string.fix_maghreb), 0),
				prefs.getInt(getString(R.string.fix_isha), 0) };
		prayerCalculator.setTuneOffsets(adjustedTimes);

		// get the formatted prayertimes
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		formattedPrayerTimes = prayerCalculator.getPrayerTimes(cal, latitude, longitude, timeZoneOffset);

		// for alarm, countdown
		prayerCalculator.timeFormat = 0;
		prayerTimeStrings = prayerCalculator.getPrayerTimes(cal, latitude, longitude, timeZoneOffset);
		prayerNames = prayerCalculator.timeNames;

		int count = formattedPrayerTimes.size();
		for (int i = 0; i < count; i++) {

			Log.d("app", prayerNames.get(i) + " - " + formattedPrayerTimes.get(i));
		}

		ImageView prayerImage0 = (ImageView) findViewById(R.id.prayerImageView0);
		ImageView prayerImage1 = (ImageView) findViewById(R.id.prayerImageView1);
		ImageView prayerImage2 = (ImageView) findViewById(R.id.prayerImageView2);
		ImageView prayerImage3 = (ImageView) findViewById(R.id.prayerImageView3);
		ImageView prayerImage4 = (ImageView) findViewById(R.id.prayerImageView4);
		ImageView prayerImage5 = (ImageView) findViewById(R.id.prayerImageView5);

		// Texts
		TextView prayerText0 = (TextView) findViewById(R.id.prayerTextView0);
		TextView prayerText1 = (TextView) findViewById(R.id.prayerTextView1);
		TextView prayerText2 = (TextView) findViewById(R.id.prayerTextView2);
		TextView prayerText3 = (TextView) findViewById(R.id.prayerTextView3);
		TextView prayerText4 = (TextView) findViewById(R.id.prayerTextView4);
		TextView prayerText5 = (TextView) findViewById(R.id.prayerTextView5);

		// set typeFace to the times
		prayerText0.setTypeface(rubberstampTypeface);
		prayerText1.setTypeface(rubberstampTypeface);
		prayerText2.setTypeface(rubberstampTypeface);
		prayerText3.setTypeface(rubberstampTypeface);
		prayerText4.setTypeface(rubberstampTypeface);
		prayerText5.setTypeface(rubberstampTypeface);

		prayerImage0.setImageResource(R.drawable.prayer_fajr);
		prayerImage1.setImageResource(R.drawable.prayer_sunrise);
		prayerImage2.setImageResource(R.drawable.prayer_dhuhr);
		prayerImage3.setImageResource(R.drawable.prayer_asr);
		prayerImage4.setImageResource(R.drawable.prayer_maghrib);
		prayerImage5.setImageResource(R.drawable.prayer_isha);

		prayerText0.setText((CharSequence) formattedPrayerTimes.get(0));
		prayerText1.setText((CharSequence) formattedPrayerTimes.get(1));
		prayerText2.setText((CharSequence) formattedPrayerTimes.get(2));
		prayerText3.setText((CharSequence) formattedPrayerTimes.get(3));
		prayerText4.setText((CharSequence) formattedPrayerTimes.get(4));
		// The labels show elements 0 to 4 and element 6; element 5 is not displayed, though the
		// countdown still considers it.
		prayerText5.setText((CharSequence) formattedPrayerTimes.get(6));

		// show current day
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
		ImageView dayImageView = (ImageView) findViewById(R.id.dayImageView);
		// The drawable name follows the English short day name, for example "days_mon".
		String dayName = dateFormat.format(now).toLowerCase();

		int id = getResources().getIdentifier("days_" + dayName, "drawable", getPackageName());
		dayImageView.setImageResource(id);

		// show current month_m
		dateFormat.applyPattern("MM");
		String monthName = "monthar_";
		if (prefs.getInt("month_names", 0) == 1) {
			monthName = "monthen_";
		}
		Log.d("app", monthName + Integer.parseInt(dateFormat.format(now)));
		// "MM" gives a zero-padded month that parseInt trims, so March gives "monthar_3", or
		// "monthen_3" when month_names is 1.
		int monthId = getResources().getIdentifier(monthName + Integer.parseInt(dateFormat.format(now)), "drawable", getPackageName());
		ImageView gregorianImageView = (ImageView) findViewById(R.id.gregorianImageView);
		gregorianImageView.setImageResource(monthId);

		dateFormat.applyPattern("dd");
		TextView gregorianTextView = (TextView) findViewById(R.id.gregorianTextView);
		// parseInt drops the leading zero, so the 5th shows as "5" rather than "05".
		gregorianTextView.setText(Integer.parseInt(dateFormat.format(now)) + "");
		gregorianTextView.setTypeface(rubberstampTypeface);

		// show current hijri day
		TextView hijriTextView = (TextView) findViewById(R.id.hijriTextView);
		// The Hijri day takes the saved hijri_correction, defaulting to 0; the month drawable is
		// "month_h" followed by HijriDate.getMonth().
		hijriTextView.setText(HijriDate.getDay(prefs.getInt("hijri_correction", 0)) + "");
		hijriTextView.setTypeface(rubberstampTypeface);

		String monthHName = "month_h";
		int monthHId = getResources().getIdentifier(monthHName + HijriDate.getMonth(), "drawable", getPackageName());
		ImageView hijriImageView = (ImageView) findViewById(R.id.hijriImageView);
		hijriImageView.setImageResource(monthHId);

		// Must run after prayerTimeStrings and prayerNames are set above, since the countdown
		// reads both.
		scheduleCountdown();

	}

	/**
	 * Finds the first entry of prayerTimeStrings, in list order, that is later than now, shows its
	 * name, and restarts the once-a-second countdown toward it.
	 */
	private void scheduleCountdown() {

		// Get the next Prayer.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(new Date());
		int hour = cal2.get(Calendar.HOUR_OF_DAY);
		int minute = cal2.get(Calendar.MINUTE);
		int second = cal2.get(Calendar.SECOND);
		Date now = new Date();
		try {
			now = formatter.parse(hour + ":" + minute + ":" + second);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date prayerDate = new Date();
		Date todayPrayerDate = new Date();
		// p stays -1 when every time today has passed; an entry that fails to parse is skipped.
		int p = -1;
		for (int i = 0; i < prayerTimeStrings.size(); i++) {

			try {
				prayerDate = formatter.parse(prayerTimeStrings.get(i) + ":00");
				if (prayerDate.after(now)) {
					p = i;
					todayPrayerDate = prayerDate;

					break;
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (p < 0) {

			Log.d("DATEFORMAT", "none");

			// no prayer left today, count down to the first prayer of tomorrow
			prayerDate = todayPrayerDate;
			try {
				prayerDate = formatter.parse(prayerTimeStrings.get(0) + ":00");

			} catch (ParseException e) {
				e.printStackTrace();
			}
			p = 0;
			// Example: at 22:10 with every time passed, entry 0, say 04:30, is parsed on the base
			// date and moved forward 86,400,000 ms, so the countdown starts at 06:20:00.
			prayerDate.setTime(prayerDate.getTime() + 1000 * 60 * 60 * 24);
			todayPrayerDate = prayerDate;

		}
		Log.d("DATEFORMAT", (String) prayerTimeStrings.get(p));

		// get string for countdown
		TextView nextPrayerTextView = (TextView) findViewById(R.id.nextPrayerTextView);
		// set typeFace to the times
		nextPrayerTextView.setTypeface(arabicTypeface);

		String next = getString(R.string.next) + " " + prayerNames.get(p) + " " + getString(R.string.after);

		nextPrayerTextView.setText(next);

		// start countdown
		timer.purge();
		timer.cancel();
		timer = new Timer();
		// Zero delay gives the first tick at once, then one every 1000 ms.
		timer.scheduleAtFixedRate(new PrayerTimerTask(this, todayPrayerDate), 0, 1000);

	}

	@Override
	protected void onPause() {
		Log.d("app", "pauseinvoked");
		// If the updates are enabled when the Activity pauses, set the flag in
		// shared preferences to true. This way, when you resume
		// the Activity, you can resume updates right away.
		prefsEditor.putBoolean("KEY_UPDATES_ON", updatesEnabled);
		prefsEditor.commit();

		// The banner is paused and the sensor released here, matching resume and registration in
		// onResume.
		adView.pause();
		// Stop the sensor
		sensorManager.unregisterListener(this);
		super.onPause();
		Log.d("app", "pauseinvokedDONE");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("app", "sTART INVOKED");

	}

	/**
	 * Location updates are removed only when the client reports a connection, while disconnect
	 * runs in every case; the timer is cancelled, and the next focus gain builds a new one through
	 * updatePrayerTimes.
	 */
	@Override
	protected void onStop() {
		Log.d("app", "stopInvoked");
		if (locationClient.isConnected()) {
			locationClient.removeLocationUpdates(this);
		}

		// Disconnecting the client invalidates it.
		locationClient.disconnect();
		timer.purge();
		timer.cancel();
		super.onStop();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Home returns to the parent activity; other items fall through to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;

		}

		return result;
	}

	/**
	 * Takes a View so a layout click attribute can bind it; shows or preloads an interstitial
	 * before opening settings.
	 */
	public void openSettings(View view) {

		showInterstitialAd();
		Log.d("app", "Starting Preparing Activity");
		Intent activity = new Intent(this, SettingsActivity.class);
		startActivity(activity);
		Log.d("app", "Starting Activity");

	}

	/**
	 * Same pattern as openSettings, passing the azkar title under "selectedSettingAttribute" to
	 * the list screen.
	 */
	public void openAzkar(View view) {
		showInterstitialAd();
		Intent intent = new Intent(this, ChoiceModeListView.class);
		intent.putExtra("selectedSettingAttribute", getString(R.string.title_activity_azkar));

		startActivity(intent);
	}

	/**
	 * Turns the qibla image toward Mecca: the reading's first value, rounded, minus the bearing
	 * from the current fix to Mecca, plus the magnetic declination at that place. Example: a
	 * reading of 100°, a bearing of 130° and a declination of 2° give -28, so the image turns to
	 * 28°. Readings are ignored until a location exists.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		float degree = 0;
		if (currentLocation != null) {
			degree = Math.round(event.values[0]);

			// create the MECCA position
			Location meccaLocation = new Location("Mecca");
			meccaLocation.setLatitude(21.420000);
			meccaLocation.setLongitude(39.830000);

			float qibla = currentLocation.bearingTo(meccaLocation);
			degree -= qibla;
			GeomagneticField geomag = new GeomagneticField((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(),
					(float) currentLocation.getAltitude(), System.currentTimeMillis());
			degree += geomag.getDeclination(); // converts magnetic north into
												// true north

			// create a rotation animation (reverse turn degree degrees)
			RotateAnimation ra = new RotateAnimation(qiblaRotation, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			// How long the animation should last
			ra.setDuration(210);

			// Set the animation after the end of the reservation status
			ra.setFillAfter(true);

			ImageView qebla = (ImageView) findViewById(R.id.qebla);
			// Start the animation
			if (qebla != null) {
				qebla.startAnimation(ra);
			}
			// Stored so the next animation starts from this angle.
			qiblaRotation = -degree;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Sets one alarm per enabled prayer time still in the future over today and the next four
	 * days. Each alarm gets its own request code, starting at 1 and rising by one, so the
	 * PendingIntents stay distinct; FLAG_UPDATE_CURRENT refreshes the extras when a code is reused
	 * on a later call. Does nothing until updatePrayerTimes has created the calculator, and leaves
	 * prayerTimeStrings holding the fifth day's list.
	 */
	public final void scheduleAlarms() {
		if (prayerCalculator != null) {
			int requestCode = 1;
			Calendar cal = Calendar.getInstance();
			Date date = new Date();
			prayerCalculator.timeFormat = 0;

			for (int daysCount = 0; daysCount < 5; daysCount++) {

				// The largest offset here, 4 days, is 345,600,000 ms, which fits in int
				// arithmetic.
				date.setTime(new Date().getTime() + (daysCount * 24 * 60 * 60 * 1000));
				cal.setTime(date);
				// The offset is recomputed for each day, so a daylight-saving change within the
				// five days uses that day's offset.
				double timeZoneOffset = timeZone.getOffset(date.getTime()) / (1000.0 * 60 * 60);
				// prayer times as string
				prayerTimeStrings = prayerCalculator.getPrayerTimes(cal, latitude, longitude, timeZoneOffset);

				int count2 = prayerTimeStrings.size();
				for (int i = 0; i < count2; i++) {
					// bind and check if its after today time.
					cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(((String) prayerTimeStrings.get(i)).substring(0, 2)));
					cal.set(Calendar.MINUTE, Integer.parseInt(((String) prayerTimeStrings.get(i)).substring(3, 5)));

					// if time now is before the prayer
					if (cal.getTimeInMillis() > System.currentTimeMillis()) {
						// A prayer's alarm is on unless a boolean stored under its name is false.
						if (prefs.getBoolean((String) prayerNames.get(i), true)) {
							// set the alarm
							Intent intent = new Intent(this, AlarmReceiver.class);
							TextView textView = (TextView) findViewById(R.id.cityNametextView);
							// The message embeds whatever the city label shows at scheduling time.
							String message = getString(R.string.time_for) + " (" + prayerNames.get(i) + ") " + getString(R.string.for_city) + " ("
									+ textView.getText() + ")";

							intent.putExtra("message", message);
							intent.putExtra("azan", prefs.getInt("azan_type", 0));
							PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
							// RTC_WAKEUP alarms wake a sleeping device at the prayer time.
							alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
							requestCode++;
						}
					}

				}
			}
		}

	}

	/**
	 * Takes the last known fix at once, requests continuous updates only if the saved flag is on,
	 * saves the fix as JSON for later starts without a fix, and recomputes times when
	 * auto_location is 0.
	 */
	@Override
	public final void onConnected() {
		Log.d("Location Updates", "connected method");

		currentLocation = locationClient.getLastLocation();

		if (updatesEnabled) {
			Log.d("Location Updates", "call update location");
			locationClient.requestLocationUpdates(locationRequest, this);
		}

		if (currentLocation != null) {
			// put the last location in the shared preferences
			CityInfo cityInfo = new CityInfo();
			cityInfo.setLatitude(Double.valueOf(currentLocation.getLatitude()));
			cityInfo.setLongitude(Double.valueOf(currentLocation.getLongitude()));
			String json = new Gson().toJson(cityInfo);
			prefsEditor.putString("lastLocationInfo", json);
			prefsEditor.commit();
		}

		if (currentLocation != null && prefs.getInt("auto_location", 0) == 0) {
			updateLocation();
			updatePrayerTimes();
		}
	}

	/**
	 * Acts only when auto_location is 0: coordinates come from the current fix, else the saved
	 * last location, else Mecca with the label set to "Mecca", and the zone becomes the device
	 * default. With auto_location 1 it changes nothing, leaving the saved city's values in place.
	 */
	private void updateLocation() {

		if (prefs.getInt("auto_location", 0) == 0) {
			if (currentLocation != null) {
				Log.d("app", "Location updated from gps.");
				latitude = currentLocation.getLatitude();
				longitude = currentLocation.getLongitude();
			} else {

				Gson gson = new Gson();
				String lastLocationInfoJson = prefs.getString("lastLocationInfo", "");

				CityInfo lastLocationInfo = gson.fromJson(lastLocationInfoJson, CityInfo.class);

				if (lastLocationInfo != null) {
					Log.d("app", "Location NOT updated from gps. so we get last found location");
					latitude = lastLocationInfo.getLatitude().doubleValue();
					longitude = lastLocationInfo.getLongitude().doubleValue();
				} else {
					Log.d("app", "Location NOT updated from gps. NO last found location, we add mecca times");
					latitude = 21.4225;
					longitude = 39.8261;
					TextView textView = (TextView) findViewById(R.id.cityNametextView);
					textView.setText("Mecca");
				}
			}

			// The address lookup is posted for the chosen coordinates in all three cases,
			// including the Mecca fallback.
			lookupAddress(latitude, longitude);

			TimeZone tz = TimeZone.getDefault();
			timeZone = tz;
		}

	}

	/**
	 * The task is queued on the handler, so it runs after the current callback returns rather than
	 * inside it.
	 */
	private void lookupAddress(double lat, double lng) {
		Log.d("app", "getAddress for: lat: " + lat + " long: " + lng);
		// Request location information asynchronously
		handler.post(new CityNameLookupTask(this, lat, lng));
	}

	/**
	 * Only informs the user; no reconnect is attempted here.
	 */
	@Override
	public final void onDisconnected() {
		Log.d("Location Updates", "connection lost");
		Toast.makeText(this, "Disconnected. Please re-connect.",
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * Falls back to the saved last location with the device zone, or asks the user through
	 * showLocationDialog when none is saved. Times are recomputed when auto_location is 0, and the
	 * failure's own resolution is started if it offers one.
	 */
	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		Log.d("Location Updates", "connection failed");
		Gson gson = new Gson();
		String lastLocationInfoJson = prefs.getString("lastLocationInfo", "");

		CityInfo lastLocationInfo = gson.fromJson(lastLocationInfoJson, CityInfo.class);

		if (lastLocationInfo != null) {

			latitude = lastLocationInfo.getLatitude().floatValue();
			longitude = lastLocationInfo.getLongitude().floatValue();

			TimeZone tz = TimeZone.getDefault();
			timeZone = tz;
		} else {
			showLocationDialog();

		}

		if (prefs.getInt("auto_location", 0) == 0) {

			updatePrayerTimes();
		}

		// try to resolve the connection error if possible
		if (result.hasResolution()) {
			try {
				// Start an Activity that tries to resolve the error
				result.startResolutionForResult(this);

			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Each fix is shown in a toast, recomputes times when auto_location is 0, starts an address
	 * lookup and replaces the saved last location.
	 */
	@Override
	public final void onLocationChanged(Location location) {

		String msg = "Updated Location: " + Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude());

		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		Log.d("Location Updates ", msg);
		// Report to the UI that the location was updated
		currentLocation = location;
		if (currentLocation != null && prefs.getInt("auto_location", 0) == 0) {
			updateLocation();
			updatePrayerTimes();

		}

		if (currentLocation != null) {
			lookupAddress(currentLocation.getLatitude(), currentLocation.getLongitude());
			// put the last location in the shared preferences

			CityInfo cityInfo = new CityInfo();
			cityInfo.setLatitude(Double.valueOf(currentLocation.getLatitude()));
			cityInfo.setLongitude(Double.valueOf(currentLocation.getLongitude()));
			String json = new Gson().toJson(cityInfo);
			prefsEditor.putString("lastLocationInfo", json);
			prefsEditor.commit();
		}

	}

	/**
	 * Empty, so the outcome of a started resolution is not acted on here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/**
	 * Offers two choices: the settings button runs LocationSettingsClickListener and the for_city
	 * button runs CitySearchClickListener, each given this activity.
	 */
	public final void showLocationDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.location_title));

		builder.setMessage(getString(R.string.location_service));

		builder.setPositiveButton(getString(R.string.action_settings), new LocationSettingsClickListener(this));
		builder.setNegativeButton(getString(R.string.for_city), new CitySearchClickListener(this));

		builder.show();
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	public void onDestroy() {
		// Destroy the current AdView object
		adView.destroy();
		// Call the superclass onDestroy method
		super.onDestroy();
	}

	/**
	 * On gaining focus it scales the layout to fit, then takes coordinates either from the saved
	 * city (auto_location 1) or through updateLocation and the location client; on losing focus it
	 * posts a RefreshRunnable.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("app", "onWindowFocusChanged");
		if (hasFocus) {
			View rootView = findViewById(R.id.rootView);
			View content = findViewById(R.id.container);
			// Compute how much to scale the entire screen by to make the
			// content fill up as much as possible.
			float scale = Math.min((float) content.getWidth() / rootView.getWidth(), (float) content.getHeight() / rootView.getHeight());
			// The stored "scale" is written only while it still reads 0, so the first computed
			// value is kept.
			if (prefs.getFloat("scale", 0.0f) == 0.0f) {
				prefsEditor.putFloat("scale", scale);
				prefsEditor.commit();
			}
			scaleView(rootView, scale);
			scaleTextSizes = false;

			if (prefs.getInt("auto_location", 0) == 1) {
				Gson gson = new Gson();
				String json = prefs.getString("cityInfo", "");
				CityInfo cityInfo = gson.fromJson(json, CityInfo.class);
				TextView cityTextView = (TextView) findViewById(R.id.cityNametextView);
				// With no saved city nothing is computed and the label stays as onResume left it.
				if (cityInfo != null) {

					cityTextView.setText(cityInfo.name);
					latitude = cityInfo.latitude.floatValue();
					longitude = cityInfo.longitude.floatValue();

					// The city's own zone id is used, so times follow that city's clock rather
					// than the device's.
					TimeZone tz = TimeZone.getTimeZone(cityInfo.timeZoneId);
					timeZone = tz;
					Log.d("app", cityInfo.timeZoneId);
					updatePrayerTimes();

				}
			} else {
				updateLocation();
				updatePrayerTimes();
				// Connecting after the first computation means the screen shows times from saved
				// or default coordinates until onConnected delivers a fix.
				locationClient.connect();
			}
		} else {
			handler.post(new RefreshRunnable(this));
		}
	}

	/**
	 * Scales all dips and integral pixel sizes and padding in the given view
	 * hierarchy by the given scale factor.
	 * <p>
	 * Note this will only work if nothing sets sizes in dips or in integral
	 * pixel values programmatically, and similarly if no padding is set
	 * programmatically as well.
	 *
	 * @param root the root view whose content and children will be scaled
	 * @param scale a factor to scale the view with
	 */
	private void scaleView(View root, float scale) {
		// Recursively multiplies explicit sizes, margins and padding by scale for root and every
		// descendant. MATCH_PARENT and WRAP_CONTENT are negative markers and are left alone. The
		// compound assignments truncate to int, so a 200 px width at 0.78125 becomes 156.
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();

		if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.width *= scale;
		}

		if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.height *= scale;
		}

		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
			margins.leftMargin *= scale;
			margins.rightMargin *= scale;
			margins.topMargin *= scale;
			margins.bottomMargin *= scale;
		}
		// Setting the params back makes the view request a new layout with the changed values.
		root.setLayoutParams(layoutParams);

		root.setPadding((int) (root.getPaddingLeft() * scale), (int) (root.getPaddingTop() * scale), (int) (root.getPaddingRight() * scale),
				(int) (root.getPaddingBottom() * scale));

		// Text sizes are scaled on this activity's first pass only; onWindowFocusChanged clears the
		// flag after it.
		if (root instanceof TextView && scaleTextSizes) {

			TextView textView = (TextView) root;
			// getTextSize returns pixels, so the scaled size is set in pixels too.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);

		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				scaleView(group.getChildAt(i), scale);
			}
		}
	}
}
