package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * Forwards every click unchanged to timeButttons44 on the activity.
 */
class TimeButtons44ClickListener implements View.OnClickListener {
    final MainActivity activity;

    TimeButtons44ClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.timeButttons44();
     }
}
