/*
 * Shows every aspect by setting aspectVisible true for indices 0 to aspectCount - 1, then rebuilds
 * the aspect panel, reapplies the filter and redraws.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.LinearLayout;

class SelectAllAspectsClickListener implements View.OnClickListener {
final MainActivity activity;

SelectAllAspectsClickListener(MainActivity activity) {
	this.activity = activity;
}

	public void onClick(View v) {
			int i;
			for (i = 0; i < activity.aspectCount; i++) {
				activity.settings.aspectVisible[i] = true;
			}
			((LinearLayout)activity.findViewById(R.id.DynamPlanetAspectAll)).removeAllViews();
			// The container was emptied just above, so the panel is rebuilt from nothing to match
			// the new flags.
			activity.buildAspectPanel();
			activity.applyAspectFilter();
			activity.redraw(true);
	}
};
