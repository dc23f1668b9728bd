/*
 * Runnable that, when run, makes its MainActivity schedule alarms again through scheduleAlarms.
 */
package com.DalriNix.SalatukLite;

final class RefreshRunnable implements Runnable
{
    final MainActivity activity;

    RefreshRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void run()
    {
        activity.scheduleAlarms();
    }
}
