/*
 * On click, passes 1.0 to setValue for its one fixed row index, marks that row locked, then
 * refreshes that same index, in this order.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class AdjustValuePlusOneClick implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    AdjustValuePlusOneClick(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.setValue(index, 1.0);
        activity.setRowLocked(index, true);
        activity.refreshRow(index);
    }
}
