/*
 * Click handler that calls applyInput on the activity, ignoring which view was clicked.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowDialogClickListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(final View v) {
        activity.applyInput();
    }
}
