/*
 * Runs on the handler's thread and calls MainActivity.updateCountdown with its task's activity and
 * date.
 */
package com.DalriNix.SalatukLite;

final class PrayerUpdateRunnable implements Runnable
{

    final PrayerTimerTask task;

    PrayerUpdateRunnable(PrayerTimerTask prayertimertask)
    {
        task = prayertimertask;
    }

    @Override
    public final void run()
    {
        MainActivity.updateCountdown(task.activity, task.date);
    }
}
