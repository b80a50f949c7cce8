/*
 * On click, passes 0.1f to adjustValue for its fixed row, flags that row dirty, then refreshes
 * index plus 100, so row 4 refreshes 104.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ApplyIncrementTenthClick implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    ApplyIncrementTenthClick(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.adjustValue(index, 0.1f);
        activity.setRowDirty(index, true);
        activity.refreshRow(index + 100);
    }
}
