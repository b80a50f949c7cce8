/*
 * Click handler that calls rebuildDirections(false, false) on the activity.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(final View v) {
        activity.rebuildDirections(false, false);
    }
}
