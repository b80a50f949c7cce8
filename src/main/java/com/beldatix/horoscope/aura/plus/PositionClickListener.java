/*
 * Passes the position fixed at construction to selectPosition on each click, so each listener
 * instance serves exactly one position.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int position;

    PositionClickListener(MainActivity activityV, int positionV){
        activity=activityV;
        position=positionV;
    }

     @Override
     public void onClick(View v) {
         activity.selectPosition(position);
     }
}
