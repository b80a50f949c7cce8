/*
 * Click handler that sets draw2d.useAllTemp before calling getTempData, then rebuilds the
 * directions with both flags false.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class EnableTempClickListener implements View.OnClickListener {
    final MainActivity activity;

    EnableTempClickListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(final View v) {
        activity.draw2d.useAllTemp = true;
        activity.draw2d.getTempData();
        activity.rebuildDirections(false, false);
    }
}
