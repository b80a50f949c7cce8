/*
 * Selects a fixed drawing mode: it clears autoMode, stores this instance's mode in draw2d, then
 * calls redraw(true) and refreshView, in that order.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectModeClick implements View.OnClickListener {
    final MainActivity activity;
    private final int mode;

    SelectModeClick(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.draw2d.autoMode = false;
        activity.draw2d.mode = mode;
        activity.redraw(true);
        activity.refreshView();
    }
}
