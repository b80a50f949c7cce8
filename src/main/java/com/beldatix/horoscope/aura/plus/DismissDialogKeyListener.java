/*
 * Dismisses the activity's dialog on any back-key event, down or up, and consumes it. Other keys
 * return false and go on to normal handling.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.KeyEvent;
import android.view.View;

class DismissDialogKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    DismissDialogKeyListener(MainActivity activityV){
        activity=activityV;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            activity.dialog.dismiss();
            return true;
        }
        else return false;
    }
}
