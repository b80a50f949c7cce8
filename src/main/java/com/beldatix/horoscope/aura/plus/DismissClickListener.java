/*
 * Closes the activity's current dialog on click; activity.dialog must already be set when pressed.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MainActivity activity;

	DismissClickListener(MainActivity activity) {
	this.activity = activity;
}
	@Override
	public void onClick(View v) {
	activity.dialog.dismiss();
		}
	};
