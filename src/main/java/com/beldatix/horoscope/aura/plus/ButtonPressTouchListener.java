package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Only ACTION_DOWN swaps the background and starts a ButtonPressTask on a new thread; every
 * other action changes nothing.
 */
class ButtonPressTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    private final Button button;

    ButtonPressTouchListener(MainActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundDrawable(activity.getButtonBackground());
            // Each qualifying touch starts a separate thread.
            new Thread(new ButtonPressTask(activity, button)).start();
        }
        // Returning false lets the button still handle the event itself.
        return false;
    }
}
