/*
 * Opens a per-row action menu on touch: it marks the row with alpha 0.99, clones it through
 * cloneRow, and adds three animated actions wired to RowResetClick, RowApplyClick and
 * RowApplyRedClick. Each of them sets the row back to alpha 1.0, so no second menu opens on the
 * row until one is chosen.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

class RowTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    private final RowLayout layout;
    private final EditText text;
    private final String label;
    private final String altLabel;
    private final int position;

    RowTouchListener(MainActivity activity, RowLayout layout, EditText text, String label, String altLabel, int position) {
        this.activity = activity;
        this.layout = layout;
        this.text = text;
        this.label = label;
        this.altLabel = altLabel;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs for every touch action, not only DOWN; the alpha check makes the MOVE and UP of the
        // same gesture return early.
        if (layout.getAlpha() == 0.99f)
            return false;

        layout.setAlpha(0.99f);
        RowLayout clone = activity.cloneRow(layout);

        activity.animateRow(clone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[20], new RowResetClick(this, clone, text, label, layout));
        // RowApplyClick receives altLabel as its label and position as its value.
        activity.animateRow(clone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[640], new RowApplyClick(this, clone, text, altLabel, position, layout));
        activity.animateRow(clone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[118], new RowApplyRedClick(this, clone, text, position, layout));

        // Returning false leaves the event unconsumed, so the row's normal touch handling still
        // runs.
        return false;
    }
}
