package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * Forwards every click unchanged to stepForward on the activity.
 */
class TimeButtons44ClickListener implements View.OnClickListener {
    final MainActivity activity;

    TimeButtons44ClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.stepForward();
     }
}
