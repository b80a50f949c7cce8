/*
 * Hides every aspect by setting aspectShown[0] to aspectShown[11] to false, then rebuilds the
 * aspect views, refreshes the aspect buttons and redraws the chart.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.LinearLayout;

class ClearAllAspectsClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    ClearAllAspectsClickListener2(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         for (int i = 0; i < 12; i++) activity.draw2d.aspectShown[i] = false;
         ( (LinearLayout) activity.findViewById(R.id.DynamPlanetAspectAll)).removeAllViews();
         activity.buildAspectViews();
         activity.updateAspectButtons();
         activity.redraw(true);
     }
}
