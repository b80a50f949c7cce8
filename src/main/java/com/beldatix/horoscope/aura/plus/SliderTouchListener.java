/*
 * Drives three sliders, ts1 to ts3, from touch events. A press marks the slider as held, puts the
 * overlay pointer on its thumb and turns scrolling off. A move sends its coordinates to moveSlider
 * while any slider is held. A release or cancel clears that state and redraws. Any other view gets
 * index 3, so a press there only sets alpha and calls beginSliderTouch. The method always returns
 * false, so the view's own touch handling still runs.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener{
    final MainActivity activity;

    SliderTouchListener(MainActivity activityV){
        activity=activityV;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int k;
        // ts1, ts2 and ts3 map to 0, 1 and 2. Every other id falls to 3, which the press branch
        // skips.
        if (v.getId() == R.id.ts1) k = 0;
        else if (v.getId() == R.id.ts2) k = 1;
        else if (v.getId() == R.id.ts3) k = 2;
        else k = 3;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.9999f);
                activity.beginSliderTouch();

                if (k != 3) {
                    activity.sliderPressed[k] = true;
                    activity.sliderOverlay.setOnOff(false);
                    activity.sliderOverlay.dragging = true;

                    // center of the pressed slider thumb in overlay coordinates
                    activity.sliderOverlay.pointerX = activity.sliderThumbs[k].getLeft() + activity.sliderContainers[k].getLeft() + activity.sliderContainers[3].getLeft() + activity.sliderContainers[5].getLeft() + activity.sliderThumbs[k].getWidth() / 2;
                    // Y is summed like X. For example, a thumb top of 10, container tops of 20, 30
                    // and 40 and a height of 16 give 10+20+30+40+8 = 108, because the halving uses
                    // int division.
                    activity.sliderOverlay.pointerY = activity.sliderThumbs[k].getTop() + activity.sliderContainers[k].getTop() + activity.sliderContainers[3].getTop() + activity.sliderContainers[5].getTop() + activity.sliderThumbs[k].getHeight() / 2;
                    activity.sliderOverlay.startX = activity.sliderOverlay.pointerX; activity.sliderOverlay.startY = activity.sliderOverlay.pointerY;
                    activity.sliderActive = true;
                    // Scrolling stays off until ACTION_UP or ACTION_CANCEL on a pressed slider turns
                    // it back on.
                    activity.setScrollEnabled(false);
                    activity.lastSliderPosition = -1000;
                    activity.updateSliderViews();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // k is this view's own index, so a move reported on a view other than the held
                // slider still reaches moveSlider, with that view's index.
                if (activity.sliderPressed[0] || activity.sliderPressed[1] || activity.sliderPressed[2]) activity.moveSlider(event.getX(), event.getY(), k);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel clears all three pressed flags and restores the overlay,
                // scrolling and chart.
                if (activity.sliderPressed[0] || activity.sliderPressed[1] || activity.sliderPressed[2]) {
                    for (int i = 0; i < 3; i++) activity.sliderPressed[i] = false;
                    activity.sliderOverlay.setOnOff(true);
                    activity.sliderOverlay.dragging = false;
                    activity.sliderOverlay.invalidate();
                    activity.sliderActive = false;
                    activity.setScrollEnabled(true);
                    activity.redraw(true);
                    activity.updateSliderViews();
                }
                break;
        }
        return false;
    }
}
