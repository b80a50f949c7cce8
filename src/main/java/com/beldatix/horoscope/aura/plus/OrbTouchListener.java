/*
 * Drives dragging and centre taps on the view with id 9898, which MainInitTask assigns to
 * fixButton. Touch coordinates go into draw2d.touchX and touchY, and every drag change calls
 * redraw(false).
 */
package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;

class OrbTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    OrbTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        double posX;
        double posY;
        switch (view.getId()) {
            case 9898:
                // Only UP, MOVE and DOWN are handled; any other action code changes nothing.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        activity.draw2d.dragging = false;
                        activity.redraw(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        posX = motionEvent.getX();
                        posY = motionEvent.getY();
                        activity.draw2d.dragging = true;
                        activity.draw2d.touchX = posX;
                        activity.draw2d.touchY = posY;
                        activity.redraw(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        posX = motionEvent.getX();
                        posY = motionEvent.getY();
                        // A tap in the centre of the wheel opens a page; elsewhere it starts a drag
                        if (posX <= activity.draw2d.size * 0.35 || posX >= activity.draw2d.size * 0.65 || posY <= activity.draw2d.size * 0.35 || posY >= activity.draw2d.size * 0.65) {
                            // Edges count as outside: with size 1000, x = 350 or y = 650 starts a
                            // drag, while (500, 500) is a centre tap.
                            activity.draw2d.dragging = true;
                            activity.draw2d.touchX = posX;
                            activity.draw2d.touchY = posY;
                            activity.redraw(false);
                        } else if (activity.draw2d.canStart && activity.startCount == 0) {
                            activity.onOrbClick();
                        } else {
                            activity.selection = 0;
                            activity.showScreen(1);
                        }
                        break;
                }
        }
        // Returning true consumes every event for every view, which keeps MOVE and UP coming to
        // this listener after DOWN.
        return true;
    }
}
