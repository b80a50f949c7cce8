/*
 * Hides every aspect by setting aspectVisible false for indices 0 to aspectCount - 1, then
 * rebuilds the aspect panel, reapplies the filter and redraws.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.LinearLayout;

class ClearAllAspectsClickListener implements View.OnClickListener {
final MainActivity activity;

ClearAllAspectsClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
		public void onClick(View vw) {
			int i;
			for(i=0;i<activity.aspectCount;i++){
				activity.settings.aspectVisible[i] = false;
			}
			((LinearLayout)activity.findViewById(R.id.DynamPlanetAspectAll)).removeAllViews();
			// The container was emptied just above, so the panel is rebuilt from nothing to match
			// the new flags.
			activity.buildAspectPanel();
			activity.applyAspectFilter();
			activity.redraw(true);
	}
};
