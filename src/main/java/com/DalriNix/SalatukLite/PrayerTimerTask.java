/*
 * Timer callback that does no UI work itself: each run posts a PrayerUpdateRunnable, carrying this
 * task's activity and date, onto the activity's handler.
 */
package com.DalriNix.SalatukLite;

import java.util.Date;
import java.util.TimerTask;

final class PrayerTimerTask extends TimerTask
{

    final MainActivity activity;
    final Date date;

    PrayerTimerTask(MainActivity mainactivity, Date date1)
    {
        activity = mainactivity;
        date = date1;
    }

    @Override
    public final void run()
    {
        // hand the update over to the activity's handler
        PrayerUpdateRunnable r = new PrayerUpdateRunnable(this);
        activity.handler.post(r);
    }
}
