package com.beldatix.horoscope.aura.plus;

import android.view.View;

class DefaultTimeClickListener implements View.OnClickListener {
    final MainActivity activity;

    DefaultTimeClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         // The label from strings[562] is set before timeAction(1) is called.
         activity.draw2d.selectedTimeText = activity.strings[562];
         activity.timeAction(1);
     }
}
