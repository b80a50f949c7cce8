package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * Calls selectStepScaling with the fixed argument 1 on every click.
 */
class TimeButtonsSelect1ClickListener implements View.OnClickListener {
    final MainActivity activity;

    TimeButtonsSelect1ClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.selectStepScaling(1);
     }
}
