/*
 * Closes the activity's current dialog on click; activity.dialog must already be set when the
 * button is pressed.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class DismissAltClickListener implements View.OnClickListener {
	final MainActivity activity;

	DismissAltClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
	activity.dialog.dismiss();
		}
	};
