/*
 * Shows screen 30 through showScreen on each click, with no other state change.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class OpenScreen30Click implements View.OnClickListener {
    final MainActivity activity;

    OpenScreen30Click(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showScreen(30);
    }
}
