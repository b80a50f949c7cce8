/*
 * Stores the clicked item's id, title, description and code on the activity, sets selectionState
 * to 1, then shows screen 431.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectAltItemClickListener implements View.OnClickListener {
final MainActivity activity;
private final int id;
private final String title;
private final String description;
private final int code;

SelectAltItemClickListener(MainActivity activity, int id, String title, String description, int code) {
	this.activity = activity;
	this.id = id;
	this.title = title;
	this.description = description;
	this.code = code;
}

	@Override
		public void onClick(View v) {

				activity.selectedId = id;
				activity.selectedTitle = title;
				activity.selectedDescription = description;
				activity.selectionState = 1;
				activity.selectedCode = code;


				// The selection fields are set before showScreen, so anything the screen reads
				// from them is already current.
				activity.showScreen(431);

			}
	};
