/*
 * Checks PrayerTimes.getPrayerTimes directly for one date, the June solstice of 2024. times sets
 * the method, Asr rule, output format and high-latitude rule 2 on a fresh instance and returns
 * seven strings in the order Fajr, Sunrise, Dhuhr, Asr, sunset, Maghrib, Isha.
 */
package com.DalriNix.SalatukLite;

import static com.DalriNix.SalatukLite.Screens.app;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
	private static List<?> times(int method, int asr, int format, double latitude, double longitude, double zone) {
		PrayerTimes times = new PrayerTimes(app());
		times.calculationMethod = method;
		times.asrJuristic = asr;
		times.timeFormat = format;
		times.highLatitudeRule = 2;
		// GregorianCalendar months count from 0, so 5 is June; zone is given in hours east of UTC.
		return times.getPrayerTimes(new GregorianCalendar(2024, 5, 21), latitude, longitude, zone);
	}

	@Test
	public void meccaOnTheSolsticeByUmmAlQuraInEachStyle() {
		// Maghrib is sunset plus 0 minutes and Isha 90 minutes after it.
		assertEquals(Arrays.asList("04:11", "05:39", "12:23", "15:42", "19:06", "19:06", "20:36"), times(4, 0, 0, 21.4225, 39.8262, 3));
		// Asr rule 1 puts Asr later, 17:02 against 15:42.
		assertEquals("17:02", times(4, 1, 0, 21.4225, 39.8262, 3).get(3));
		// Format 1 writes 12-hour times with am or pm, and format 2 writes the same clock without
		// the suffix.
		assertEquals(Arrays.asList("04:11 am", "05:39 am", "12:23 pm", "03:42 pm", "07:06 pm", "07:06 pm", "08:36 pm"), times(4, 0, 1, 21.4225, 39.8262, 3));
		assertEquals("03:42", times(4, 0, 2, 21.4225, 39.8262, 3).get(3));
	}

	@Test
	public void shortNightsLimitFajrAndIshaToASeventhOfTheNight() {
		// In London at midsummer the sun never sinks 18 degrees: night 21:22 to 04:43, a seventh is 63 minutes.
		assertEquals(Arrays.asList("03:40", "04:43", "13:02", "17:25", "21:22", "21:22", "22:25"), times(3, 0, 0, 51.5072, -0.1276, 1));
	}
}
