package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
final MainActivity activity;

ScrollTouchListener(MainActivity activity) {
	this.activity = activity;
}

		public boolean onTouch(View view, MotionEvent event) { 
			double y2=event.getX();
			double y3=event.getY();
			int z1=0;
			// Later flags override earlier ones. Sliders 1 and 2 both yield 2, and no flag leaves
			// z1 at 0.
			if(activity.sliderTouched[0]){
				z1=1;
			}
			if(activity.sliderTouched[1]){
				z1=2;
			}
			if(activity.sliderTouched[2]){
				z1=2;
			}
			


			int y0=event.getAction();
			// Unless TsTouchListener has flagged a slider, every event is ignored.
			if(z1>0){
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
				if(z1>0){			
					activity.handleDrag(1,y2,y3,z1);
				}
			}
		}

		// Events are never consumed here.
		return false; 
		}
};
