/*
 * Closes the activity's dialog, then resets the three option checkboxes to match
 * settings.optionIndex, so any box the user ticked gives way to the stored selection.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.CheckBox;

class DialogDismissClickListener implements View.OnClickListener {
final MainActivity activity;

DialogDismissClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
		                    activity.dialog.dismiss();
		                    CheckBox a = (CheckBox) activity.findViewById(R.id.int5);
		                    CheckBox b = (CheckBox) activity.findViewById(R.id.int6);
		                    CheckBox c = (CheckBox) activity.findViewById(R.id.int66);
		                    // Exactly one box ends up checked when optionIndex is 0, 1 or 2; any
		                    // other value leaves all three unchecked.
		                    a.setChecked(activity.settings.optionIndex==0);
		                    b.setChecked(activity.settings.optionIndex==1);
		                    c.setChecked(activity.settings.optionIndex==2);
	}
}
