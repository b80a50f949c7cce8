/*
 * On click, passes 1.0 to adjustValue for its fixed row, flags that row dirty, then refreshes
 * index plus 100, so row 4 refreshes 104.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ApplyIncrementOneClick implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    ApplyIncrementOneClick(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.adjustValue(index, 1.0);
        activity.setRowDirty(index, true);
        activity.refreshRow(index + 100);
    }
}
