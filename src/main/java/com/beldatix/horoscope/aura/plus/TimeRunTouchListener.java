/*
 * Runs time only while one of four buttons is held. A down picks a mode from the button id and
 * starts the run if none is running. An up stops a running run. Both update the controls.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;

class TimeRunTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	TimeRunTouchListener(MainActivity activity) {
	this.activity = activity;
}

	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
				if(!activity.timeRunning){
						// timeRun11 to timeRun44 map to modes 0 to 3 in order; an unknown id keeps
						// the current mode.
						if (view.getId() == R.id.timeRun11) {
								activity.timeMode=0;
						}else if (view.getId() == R.id.timeRun22) {
								activity.timeMode=1;
						}else if (view.getId() == R.id.timeRun33) {
								activity.timeMode=2;
						}else if (view.getId() == R.id.timeRun44) {
								activity.timeMode=3;
						}
						activity.startTimeRun();
						activity.updateTimeControls();

				}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
				if(activity.timeRunning){
						activity.stopTimeRun();
						activity.updateTimeControls();

				}
		}
		
		// Consuming every event makes sure the up event that stops the run is delivered here.
		return true;
	}
}
