package com.beldatix.horoscope.aura.plus;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    BackKeyListener(MainActivity activityV){
        activity=activityV;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key is consumed, for any key action, and steps back once, on key down;
        // other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                activity.MessagesBack(null);
            return true;
        }
        else return false;
    }
}
