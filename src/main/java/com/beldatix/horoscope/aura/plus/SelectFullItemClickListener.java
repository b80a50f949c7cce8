/*
 * Stores the clicked item's id, title, description, code and both extra codes on the activity,
 * sets selectionState to 1, then shows screen 433.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectFullItemClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int id;
    private final String title;
    private final String description;
    private final int code;
    private final int firstCode;
    private final int secondCode;

    SelectFullItemClickListener(MainActivity activity, int id, String title, String description, int code, int firstCode, int secondCode) {
	this.activity = activity;
	this.id = id;
	this.title = title;
	this.description = description;
	this.code = code;
	this.firstCode = firstCode;
	this.secondCode = secondCode;
}

	@Override
	public void onClick(View v) {

		activity.selectedId = id;
		activity.selectedTitle = title;
		activity.selectedDescription = description;
		activity.selectionState = 1;
		activity.selectedCode = code;
		activity.selectedFirstCode = firstCode;
		activity.selectedSecondCode = secondCode;


		// All seven selection fields are written before showScreen, so anything the screen reads
		// from them is already current; selectedFirstCode and selectedSecondCode are set only by
		// this listener.
		activity.showScreen(433);

	}
};
