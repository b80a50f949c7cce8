/*
 * Extends ScrollView so scrolling can be switched off and on, and paints touch marks over its
 * children. When on is false, both touch hooks return false, so the view neither takes events from
 * its children nor scrolls itself. Nothing here sets pressed, dragging or the coordinates;
 * dispatchDraw only reads them.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be turned off while a control inside it is dragged; it marks
 * the pressed point and the drag from its start.
 */
public class TouchScrollView extends ScrollView {
    boolean on = true;
    boolean pressed, dragging;
    int pressX, pressY, pointerX, pointerY, startX, startY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // ARGB colour with alpha 0x80, so the marks are about half transparent over the content.
        paint.setColor(0x803366CC);
        paint.setStrokeWidth(4);
    }

    void setOnOff(boolean value) {
        on = value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, super is never asked, so a drag inside a child is never taken over as a
        // scroll.
        return on && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return on && super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the marks appear on top of them.
        super.dispatchDraw(canvas);
        if (pressed)
            canvas.drawCircle(pressX, pressY, 24, paint);
        if (dragging) {
            // A line runs from the drag start to the current pointer, which gets a 16-pixel dot,
            // smaller than the 24-pixel press circle.
            canvas.drawLine(startX, startY, pointerX, pointerY, paint);
            canvas.drawCircle(pointerX, pointerY, 16, paint);
        }
    }
}
