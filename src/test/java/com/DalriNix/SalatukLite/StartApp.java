/*
 * Gets the main activity from startMain under Robolectric and prints the city text view, the lines
 * that rows gives and the two next-prayer text views joined on one line; nothing is asserted, so
 * the test fails only if starting or reading the screen throws.
 */
package com.DalriNix.SalatukLite;

import static com.DalriNix.SalatukLite.Screens.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android does: the launcher activity of the manifest, taken
 * to a focused window, then prints what the main screen shows. Not part of the test run; the
 * README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity main = startMain().get();
		System.out.println("City: " + text(main, R.id.cityNametextView) + "\n" + String.join("\n", rows(main)) + "\n"
				+ text(main, R.id.nextPrayerTextView) + " " + text(main, R.id.nextPrayerRemainTextView));
	}
}
