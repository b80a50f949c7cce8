/*
 * Turns on auto mode: sets draw2d.autoMode before redraw(true) and refreshView, the reverse of
 * SelectModeClick, which clears the flag.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class EnableAutoModeClick implements View.OnClickListener {
    final MainActivity activity;

    EnableAutoModeClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.draw2d.autoMode = true;
        activity.redraw(true);
        activity.refreshView();
    }
}
