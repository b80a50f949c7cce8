/*
 * Forwards touches to the activity only after TsTouchListener has flagged a slider in
 * sliderTouched. A down pauses the time scroll and auto update. A move passes the point to
 * handleDrag. An up clears all three flags, resumes scrolling and auto update, and redraws.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
final MainActivity activity;

ScrollTouchListener(MainActivity activity) {
	this.activity = activity;
}

		public boolean onTouch(View view, MotionEvent event) { 
			double x=event.getX();
			double y=event.getY();
			int slider=0;
			// Later flags override earlier ones. Sliders 1 and 2 both yield 2, and no flag leaves
			// slider at 0.
			if(activity.sliderTouched[0]){
				slider=1;
			}
			if(activity.sliderTouched[1]){
				slider=2;
			}
			if(activity.sliderTouched[2]){
				slider=2;
			}
			


			if(slider>0){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				activity.timeScroll.setOnOff(false);
				activity.touchActive=true;
				activity.setAutoUpdate(false);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				int i;
				for(i=0;i<3;i++){
					activity.sliderTouched[i]=false;
				}

				activity.timeScroll.setOnOff(true);
				activity.touchActive=false;
				activity.setAutoUpdate(true);
				activity.redraw(true);				
			}else if(event.getAction()==MotionEvent.ACTION_MOVE){
				if(slider>0){			
					// handleDrag gets mode 1 here, while TsTouchListener passes mode 0 for drags
					// on the sliders themselves.
					activity.handleDrag(1,x,y,slider);
				}
			}
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false; 
		}
};
