/*
 * Runnable wrapper that calls backgroundUpdate on the held activity each time it runs.
 */
package com.beldatix.horoscope.aura.plus;

class BackgroundUpdateTask implements Runnable {
    final MainActivity activity;

    BackgroundUpdateTask(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.backgroundUpdate();
    }
}
