/*
 * Runs on the Timer thread and only posts a ProgressUpdateRunnable to the UI thread, where the
 * shifts and the redraw happen.
 */
package com.beldatix.horoscope.aura.plus;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MainActivity activity;

    RefreshTimerTask(MainActivity activityV){
        activity=activityV;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ProgressUpdateRunnable(RefreshTimerTask.this));
    }
}
