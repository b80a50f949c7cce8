/*
 * Click handler that adjusts the progression shift in minutes. Index 3 resets it to 0, and any
 * other index adds shiftSteps[index]. It then updates the label and records the ProgressScroll
 * position before rebuilding directions.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.ScrollView;

class ProgressAddClickListener implements View.OnClickListener {
    private final int index;
    final MainActivity activity;

    ProgressAddClickListener(final MainActivity activity_, final int i) {
        activity = activity_;
        index = i;
    }

    @Override
    public void onClick(final View v) {
        if (index != 3) {
            // For example, a shift of 30 and a step of -10 leave 20.
            activity.shiftMinutes += activity.shiftSteps[index];
        } else {
            activity.shiftMinutes = 0;
        }
        activity.shiftLabel.setText("[ " + activity.shiftMinutes + " \u043C\u0438\u043D. ]");
        final ScrollView sv = (ScrollView) activity.findViewById(R.id.ProgressScroll);
        // The scroll position is read before rebuildDirections(false, true) runs.
        activity.progressScrollY = sv.getScrollY();
        activity.rebuildDirections(false, true);
    }
}
