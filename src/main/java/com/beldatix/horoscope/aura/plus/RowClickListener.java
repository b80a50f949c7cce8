/*
 * Click counterpart of RowTouchListener: the first click marks the row busy with alpha 0.99,
 * clones it, and adds three animated actions labelled strings[20], strings[640] and strings[118].
 * Further clicks do nothing until an action sets the row back to alpha 1.0, as RowClickResetClick
 * does.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

class RowClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final RowLayout layout;
    private final EditText text;
    private final String label;
    private final String altLabel;
    private final int position;

    RowClickListener(MainActivity activity, RowLayout layout, EditText text, String label, String altLabel, int position) {
        this.activity = activity;
        this.layout = layout;
        this.text = text;
        this.label = label;
        this.altLabel = altLabel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only an alpha of exactly 0.99f counts as an open menu; any other value lets the click
        // through.
        if (layout.getAlpha() == 0.99f)
            return;

        layout.setAlpha(0.99f);
        RowLayout clone = activity.cloneRow(layout);

        // All three actions attach to the same clone and get the original row as the layout whose
        // alpha they restore; only the second and third receive position, and only the second
        // receives altLabel.
        activity.animateRow(clone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[20], new RowClickResetClick(this, clone, text, label, layout));
        activity.animateRow(clone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[640], new RowFillClickListener(this, clone, text, altLabel, position, layout));
        activity.animateRow(clone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[118], new RedTextClickListener(this, clone, text, position, layout));
    }
}
