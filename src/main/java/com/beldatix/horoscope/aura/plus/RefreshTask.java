/*
 * Runnable that calls recalculate(true) on the held activity when it runs.
 */
package com.beldatix.horoscope.aura.plus;

class RefreshTask implements Runnable {
    final MainActivity activity;

    RefreshTask(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.recalculate(true);
    }
}
