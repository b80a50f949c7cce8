package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ResetAndShowClickListener implements View.OnClickListener {
    final MainActivity activity;

    ResetAndShowClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         // resetPanel runs before showScreen(11), so panel 11 opens after the reset.
         activity.resetPanel();
         activity.showScreen(11);
     }
}
