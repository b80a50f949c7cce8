package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * Forwards every click unchanged to stepBack on the activity.
 */
class TimeButtons33ClickListener implements View.OnClickListener {
    final MainActivity activity;

    TimeButtons33ClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.stepBack();
     }
}
