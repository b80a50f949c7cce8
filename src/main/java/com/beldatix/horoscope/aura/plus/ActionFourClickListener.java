/*
 * Handles every click by calling timeAction(4) on the activity, whichever view the listener is
 * attached to.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ActionFourClickListener implements View.OnClickListener {
    final MainActivity activity;

    ActionFourClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.timeAction(4);
     }
}
