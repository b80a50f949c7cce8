/*
 * Flips one aspect's visibility flag, reapplies the aspect filter and redraws. Unlike the
 * select-all and clear-all listeners, it does not rebuild the panel.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ToggleAspectClickListener implements View.OnClickListener {
final MainActivity activity;
private final int aspectIndex;

ToggleAspectClickListener(MainActivity activity, int aspectIndex) {
	this.activity = activity;
	this.aspectIndex = aspectIndex;
}

	@Override
		public void onClick(View vw) {
			activity.settings.aspectVisible[aspectIndex]=!activity.settings.aspectVisible[aspectIndex];
			activity.applyAspectFilter();
			activity.redraw(true);

	}
};
