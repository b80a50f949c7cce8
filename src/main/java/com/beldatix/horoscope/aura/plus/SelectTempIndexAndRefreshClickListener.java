/*
 * Click handler that clears useAllTemp and reloads the temp data with getTempData. It then sets
 * tempIndex to the bound index, after the reload. Finally it marks fromTempSelection and shows the
 * temp results.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectTempIndexAndRefreshClickListener implements View.OnClickListener {
    private final int index;
    final MainActivity activity;

    SelectTempIndexAndRefreshClickListener(final MainActivity activity_, final int i) {
        activity = activity_;
        index = i;
    }

    @Override
    public void onClick(final View v) {
        activity.draw2d.useAllTemp = false;
        activity.draw2d.getTempData();
        activity.draw2d.tempIndex = index;
        activity.fromTempSelection = true;
        activity.showTempResults();
    }
}
