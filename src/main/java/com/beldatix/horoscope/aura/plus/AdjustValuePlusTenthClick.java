/*
 * On click, hands 0.1f to setValue for its one fixed row index, marks that row locked, then
 * refreshes that same index, in this order.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class AdjustValuePlusTenthClick implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    AdjustValuePlusTenthClick(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.setValue(index, 0.1f);
        activity.setRowLocked(index, true);
        activity.refreshRow(index);
    }
}
