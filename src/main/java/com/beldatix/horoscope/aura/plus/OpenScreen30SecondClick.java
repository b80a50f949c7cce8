/*
 * On each click, shows screen 30 through showScreen and changes nothing else in the activity.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class OpenScreen30SecondClick implements View.OnClickListener {
    final MainActivity activity;

    OpenScreen30SecondClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showScreen(30);
    }
}
