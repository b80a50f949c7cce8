/*
 * Handles every click by calling timeAction(3) on the activity, whichever view the listener is
 * attached to.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ActionThreeClickListener implements View.OnClickListener {
    final MainActivity activity;

    ActionThreeClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.timeAction(3);
     }
}
