/*
 * Click handler that sets draw2d.useAllTemp before calling getTempData, then marks
 * fromTempSelection and shows the temp results.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class TempOnClickListener implements View.OnClickListener {
    final MainActivity activity;

    TempOnClickListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(final View v) {
        activity.draw2d.useAllTemp = true;
        activity.draw2d.getTempData();
        activity.fromTempSelection = true;
        activity.showTempResults();
    }
}
