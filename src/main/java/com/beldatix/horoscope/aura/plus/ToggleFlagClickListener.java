/*
 * Click handler that flips the itemEnabled flag at its bound index, then calls onItemFlagsChanged
 * before refreshing the chart.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ToggleFlagClickListener implements View.OnClickListener {
    private final int index;
    final MainActivity activity;

    ToggleFlagClickListener(final MainActivity activity_, final int i) {
        activity = activity_;
        index = i;
    }

    @Override
    public void onClick(final View v) {
        activity.draw2d.itemEnabled[index] = !activity.draw2d.itemEnabled[index];
        activity.onItemFlagsChanged();
        activity.refreshChart(true);
    }
}
