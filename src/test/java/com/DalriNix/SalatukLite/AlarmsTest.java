/*
 * Checks the azan alarm path under Robolectric. The main screen schedules alarms when it loses
 * window focus, and a fired alarm leads to NotificationService, which posts a notification with
 * the chosen sound. A further test checks that the Azan notifications choice screen stores each
 * prayer's switch.
 */
package com.DalriNix.SalatukLite;

import static com.DalriNix.SalatukLite.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	/**
	 * Saved at construction so that restoreZone can undo the default zone that clockAt changes.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void losingFocusSetsAnAlarmForEachSwitchedOnPrayerAhead() {
		// Asr is switched off and azan type 2 is chosen, and every scheduled alarm must reflect
		// both.
		prefs().edit().putBoolean("Asr", false).putInt("azan_type", 2).commit();
		// Latitude 21 with the clock near 10:00 on its zone's meridian, so Fajr and Sunrise have
		// passed and Dhuhr has not.
		device().setLastKnownLocation("gps", location(21.0, clockAt(10)));
		startMain().windowFocusChanged(false);
		idle();
		List<ScheduledAlarm> set = alarms().getScheduledAlarms();
		// Today after 10:00: Dhuhr, Maghrib twice (sunset and maghrib) and Isha; then four whole days
		// of seven times less Asr.
		assertEquals(4 + 4 * 6, set.size());
		long now = System.currentTimeMillis();
		for (ScheduledAlarm alarm : set) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			// Every alarm lies in the future and under five days ahead, matching today plus four
			// more days.
			assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime < now + 5 * 86400000L);
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			// The name list leaves out Asr, so an alarm for the switched-off prayer would fail
			// here.
			assertTrue(intent.getStringExtra("message").matches("time for \\((Fajr|Sunrise|Dhuhr|Maghrib|Isha)\\) for city \\(City Not Detected\\)"));
			assertEquals(2, intent.getIntExtra("azan", 0));
		}
	}

	@Test
	public void firedAlarmPostsTheAzanNotificationWithTheChosenSound() {
		prefs().edit().putInt("azan_type", 1).commit();
		startMain().windowFocusChanged(false);
		idle();
		ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
		String message = shadowOf(alarm.operation).getSavedIntent().getStringExtra("message");
		// fireAlarm sends the saved broadcast; idle lets the receiver run and request the service.
		alarms().fireAlarm(alarm);
		idle();
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records the start request, so the service is built from that intent and
		// its start command is run by hand.
		NotificationService service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());

		Notification posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals(message, shadowOf(posted).getContentText());
		// The sound URI ends in a resource id; resolving that id shows that azan type 1 selects
		// the raw resource azan2.
		int sound = Integer.parseInt(posted.sound.getLastPathSegment());
		assertEquals("android.resource://com.DalriNix.SalatukLite/" + sound, posted.sound.toString());
		assertEquals("raw/azan2", app().getResources().getResourceTypeName(sound) + "/" + app().getResources().getResourceEntryName(sound));
	}

	@Test
	public void switchScreenSavesEachPrayersSwitch() {
		ListView list = openChoice("Azan notifications").findViewById(R.id.listView);
		// Row 3 is Asr, which is checked while no switch is saved for it.
		assertTrue(list.isItemChecked(3));
		tap(list, 3);
		assertFalse(prefs().getBoolean("Asr", true));
		assertFalse(((ListView) openChoice("Azan notifications").findViewById(R.id.listView)).isItemChecked(3));
	}
}
