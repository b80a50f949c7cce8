/*
 * Flips the one aspectShown flag picked by the index given at construction, then refreshes the
 * aspect buttons and redraws. The index must lie within aspectShown.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PlanetToggleClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    PlanetToggleClickListener(MainActivity activityV, int indexV){
        activity=activityV;
        index=indexV;
    }

     @Override
     public void onClick(View v) {
         activity.draw2d.aspectShown[index] = !activity.draw2d.aspectShown[index];
         activity.updateAspectButtons();
         activity.redraw(true);
     }
}
