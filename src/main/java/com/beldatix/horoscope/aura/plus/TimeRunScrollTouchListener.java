/*
 * On a press of one of four time-run buttons in the scroll area, it picks a time mode from the
 * button id and records the button's centre on timeScroll. It then starts the time run and updates
 * the controls. On release it hands over to releaseTimeControl.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;

class TimeRunScrollTouchListener implements View.OnTouchListener {
final MainActivity activity;

TimeRunScrollTouchListener(MainActivity activity) {
	this.activity = activity;
}

		public boolean onTouch(View view, MotionEvent event) { 
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				activity.timeScroll.pressed=true;
				// Ids map to modes out of order: timeRun111 gives 2, timeRun222 gives 0,
				// timeRun333 gives 1 and timeRun444 gives 3. y is the button's index in
				// timeButtons, and an unknown id keeps the mode and uses index 0.
				int y=0;
				if(view.getId() == R.id.timeRun111){
					activity.timeMode=2;
					y=0;
				}else if(view.getId() == R.id.timeRun222){
					activity.timeMode=0;
					y=1;
				}else if(view.getId() == R.id.timeRun333){
					activity.timeMode=1;	
					y=2;
				}else if(view.getId() == R.id.timeRun444){
					activity.timeMode=3;	
					y=3;
				}

				// centre of the pressed button, relative to the scroll view
				activity.timeScroll.pressX = activity.timeButtons[y].getLeft() + activity.timePanels[4].getLeft() + (activity.timeButtons[y].getWidth() / 2);
				// For example, a button at left 10 and width 40 inside a panel at left 100 gives
				// pressX = 10 + 100 + 20 = 130.
				activity.timeScroll.pressY = activity.timeButtons[y].getTop()  + activity.timePanels[4].getTop()  + (activity.timeButtons[y].getHeight() / 2);

				activity.startTimeRun();
				activity.updateTimeControls();
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				activity.releaseTimeControl();			
			}

			// Consuming the down event makes sure the matching up event is delivered here.
			return true;
		}
	} ;
