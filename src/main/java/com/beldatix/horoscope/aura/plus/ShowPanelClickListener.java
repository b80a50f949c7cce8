/*
 * Opens screen 11 through showScreen on each click, without calling resetPanel first.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowPanelClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.showScreen(11);
     }
}
