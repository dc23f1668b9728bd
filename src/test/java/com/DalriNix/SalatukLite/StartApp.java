package com.DalriNix.SalatukLite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android does: the launcher activity of the manifest, taken
 * to a focused window, then prints what the main screen shows. Not part of the test run; the
 * README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder screen = new StringBuilder("City: " + text(activity, R.id.cityNametextView) + "\n");
		int[] rows = { R.id.prayerTextView0, R.id.prayerTextView1, R.id.prayerTextView2, R.id.prayerTextView3, R.id.prayerTextView4, R.id.prayerTextView5 };
		for (int row : rows) {
			screen.append(text(activity, row)).append("\n");
		}
		screen.append(text(activity, R.id.nextPrayerTextView)).append(" ").append(text(activity, R.id.nextPrayerRemainTextView));
		System.out.println(screen);
	}

	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
