package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * Calls selectStepScaling with the fixed argument 2 on every click.
 */
class TimeButtonsSelect2ClickListener implements View.OnClickListener {
    final MainActivity activity;

    TimeButtonsSelect2ClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.selectStepScaling(2);
     }
}
