/*
 * Calls the activity's refresh on every click, with no conditions on settings or chart type.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
final MainActivity activity;

ReloadClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
