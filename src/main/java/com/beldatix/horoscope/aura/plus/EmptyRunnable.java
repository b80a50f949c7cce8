/*
 * A Runnable whose run method returns at once, so running it has no effect.
 */
package com.beldatix.horoscope.aura.plus;

class EmptyRunnable implements Runnable {
    final MainActivity activity;

    EmptyRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
