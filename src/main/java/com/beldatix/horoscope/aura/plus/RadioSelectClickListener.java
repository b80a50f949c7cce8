/*
 * Copies the state of the three option checkboxes into settings.optionIndex, then refreshes the
 * settings screen.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.CheckBox;

class RadioSelectClickListener implements View.OnClickListener {
	final MainActivity activity;

	RadioSelectClickListener(MainActivity activity) {
	this.activity = activity;
}
	@Override
		public void onClick(View v) {
				CheckBox a = (CheckBox) activity.findViewById(R.id.int5);
				CheckBox b = (CheckBox) activity.findViewById(R.id.int6);
				CheckBox c = (CheckBox) activity.findViewById(R.id.int66);
				// The first checked box wins, in the order int5, int6, int66. If none is checked,
				// optionIndex keeps its old value before refreshSettings runs.
				if(a.isChecked()){
						activity.settings.optionIndex=0;
				}else if(b.isChecked()){
						activity.settings.optionIndex=1;
				}else if(c.isChecked()){
						activity.settings.optionIndex=2;
				}

				activity.refreshSettings();
			}
	};
