/*
 * Switches the list to mode 0 with an empty filter, resets it and reshows screen 29, or 429 plus
 * screenOffset when an offset is set.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ModeZeroClickListener implements View.OnClickListener {
	final MainActivity activity;

	ModeZeroClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
		// Modes 0 and 2 both count as already selected, so a click while in mode 2 changes
		// nothing.
		if(activity.listMode!=0&&activity.listMode!=2){
				activity.listMode=0;
				activity.listFilter="";
				activity.resetList();
				if(activity.screenOffset==0){
						activity.showScreen(29);
						
				}else{
						activity.showScreen(429+activity.screenOffset);
						
				}


			}
	}
};
