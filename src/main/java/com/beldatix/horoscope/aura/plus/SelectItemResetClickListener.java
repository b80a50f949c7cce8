/*
 * Click handler that sets selectedDetail to -1 before selecting its bound index, so the selection
 * starts with no detail chosen.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectItemResetClickListener implements View.OnClickListener {
    private final int index;
    final MainActivity activity;

    SelectItemResetClickListener(final MainActivity activity_, final int i) {
        activity = activity_;
        index = i;
    }

    @Override
    public void onClick(final View v) {
        activity.selectedDetail = -1;
        activity.selectItem(index);
    }
}
