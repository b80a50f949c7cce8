/*
 * Handles touches on the three slider views ts1 to ts3. A down records the start point, flags that
 * slider in sliderTouched and pauses slider scrolling and auto update. An up clears all flags,
 * resumes, redraws and stops any time run. ScrollTouchListener reads the same flags.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;

class TsTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	TsTouchListener(MainActivity activity) {
	this.activity = activity;
}
			public boolean onTouch(View view, MotionEvent event) { 
				int slider=0;
				// An unknown view id falls back to slider 0, the same as ts1.
				if(view.getId() == R.id.ts1){
						slider=0;
				}else if(view.getId() == R.id.ts2){
						slider=1;
				}else if(view.getId() == R.id.ts3){
						slider=2;
				}

				double x=event.getX();
				double y=event.getY();
				if(event.getAction()==MotionEvent.ACTION_DOWN){
						// Setting selectedIndex to -1 clears any selection when a slider drag
						// begins.
						activity.selectedIndex=-1;
						activity.touchStartX=x;
						activity.touchStartY=y;
						activity.sliderTouched[slider]=true;
						activity.sliderScroll.setOnOff(false);
						activity.touchActive=true;
						activity.setAutoUpdate(false);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
						int i;
						for(i=0;i<3;i++){
								activity.sliderTouched[i]=false;
						}

						activity.sliderScroll.setOnOff(true);
						activity.touchActive=false;
						activity.setAutoUpdate(true);
						activity.redraw(true);	
						activity.stopTimeRun();
						activity.updateTimeControls();
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
						// Moves count only while this slider's flag is set. handleDrag gets a
						// one-based number, so ts3 (slider 2) is passed as 3.
						if(activity.sliderTouched[slider]){			
								activity.handleDrag(0,x,y,slider+1);
						}
				}

				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false; 
			}
		};
