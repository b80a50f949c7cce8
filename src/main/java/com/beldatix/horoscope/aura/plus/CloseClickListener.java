/*
 * On click, switches the activity to screen 30 through showScreen; the listener keeps no state
 * apart from the activity reference.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MainActivity activity;

	CloseClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			activity.showScreen(30);
		}
};
