/*
 * Handles every click by calling timeAction(2) on the activity, whichever view the listener is
 * attached to.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ActionTwoClickListener implements View.OnClickListener {
    final MainActivity activity;

    ActionTwoClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.timeAction(2);
     }
}
