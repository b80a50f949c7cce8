/*
 * Sets houseVisible true for indices 0 to aspectCount - 1, then rebuilds the aspect panel,
 * reapplies the aspect filter and redraws.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.LinearLayout;

class SelectAllHousesClickListener implements View.OnClickListener {
final MainActivity activity;

SelectAllHousesClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
			int i;
			for (i = 0; i < activity.aspectCount; i++) {
				activity.settings.houseVisible[i] = true;
			}
			((LinearLayout)activity.findViewById(R.id.DynamPlanetAspectAll)).removeAllViews();
			// The container was emptied just above, so the panel is rebuilt from nothing against
			// the new flags.
			activity.buildAspectPanel();
			activity.applyAspectFilter();
			activity.redraw(true);
	}
};
