/*
 * Runnable that calls afterStartup on the held activity when it runs.
 */
package com.beldatix.horoscope.aura.plus;

class PostStartupTask implements Runnable {
    final MainActivity activity;

    PostStartupTask(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.afterStartup();
    }
}
