/*
 * Flips one house's visibility flag, reapplies the aspect filter and redraws. Unlike the
 * select-all and clear-all listeners, it does not rebuild the panel.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ToggleHouseClickListener implements View.OnClickListener {
final MainActivity activity;
private final int houseIndex;

ToggleHouseClickListener(MainActivity activity, int houseIndex) {
	this.activity = activity;
	this.houseIndex = houseIndex;
}

	@Override
	public void onClick(View vw) {
			activity.settings.houseVisible[houseIndex]=!activity.settings.houseVisible[houseIndex];
			activity.applyAspectFilter();
			activity.redraw(true);

	}
};
