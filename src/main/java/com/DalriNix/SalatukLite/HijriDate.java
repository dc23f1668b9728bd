/*
 * Reads today from java.time's HijrahDate and shifts it by a day count that getDay keeps in a
 * static field for getMonth; each call reads the clock anew.
 */
package com.DalriNix.SalatukLite;

import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;

/**
 * Today's Hijri date, moved by the user's correction in days. getMonth gives the month of the day
 * that the last getDay call gave.
 */
final class HijriDate {
	private static int correction;

	static int getDay(int correctionDays) {
		correction = correctionDays;
		return today().get(ChronoField.DAY_OF_MONTH);
	}

	static int getMonth() {
		return today().get(ChronoField.MONTH_OF_YEAR);
	}

	private static HijrahDate today() {
		// A shift past a month end moves the month too, so both values need the same correction.
		return HijrahDate.now().plus(correction, ChronoUnit.DAYS);
	}
}
