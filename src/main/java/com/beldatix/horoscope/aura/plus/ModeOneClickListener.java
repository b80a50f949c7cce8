/*
 * Switches the list to mode 1 unless it is already there. It clears the filter, resets the list
 * and reshows the list screen.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {
	final MainActivity activity;

	ModeOneClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
		if(activity.listMode!=1){
				activity.listMode=1;
				activity.listFilter="";
				activity.resetList();
				if(activity.screenOffset==0){
						activity.showScreen(29);
						
				}else{
						// With a non-zero offset the screen is 429 plus screenOffset; for example,
						// an offset of 2 shows screen 431.
						activity.showScreen(429+activity.screenOffset);
						
				}



			}
	}
};
