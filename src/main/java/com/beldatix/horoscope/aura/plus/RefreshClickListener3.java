/*
 * Calls refreshView on the activity for every click, whichever view the listener is attached to.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener3(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.refreshView();
     }
}
