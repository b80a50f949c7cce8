/*
 * Moves back one tab: tabIndex is decremented first, so it must be at least 1 before the click;
 * tab 3 clicks tabs[2].
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PrevPageClick implements View.OnClickListener {
    final MainActivity activity;

    PrevPageClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tabIndex--;
        activity.tabs[activity.tabIndex].callOnClick();
    }
}
