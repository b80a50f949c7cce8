/*
 * Waits 150 ms on whatever thread runs it, then posts a runnable to the UI thread that sets the
 * button's background to the activity's normal drawable; an interrupt during the wait skips the
 * reset.
 */
package com.beldatix.horoscope.aura.plus;

import android.widget.Button;

/**
 * Runs on its own thread after a press: waits a moment, then puts the button's normal
 * background back on the UI thread.
 */
class ButtonPressTask implements Runnable {
    final MainActivity activity;
    final Button button;

    ButtonPressTask(MainActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                button.setBackgroundDrawable(activity.getNormalBackground());
            }
        });
    }
}
