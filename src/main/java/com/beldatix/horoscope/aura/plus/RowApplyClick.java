/*
 * Apply action of the row menu built by RowTouchListener: it empties the cloned menu, puts the
 * alternate label into the field, reports it through setValueText and reopens the row.
 */
package com.beldatix.horoscope.aura.plus;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

class RowApplyClick implements View.OnClickListener {
    final RowTouchListener parent;
    private final RowLayout layout;
    private final EditText text;
    private final String label;
    private final int value;
    private final RowLayout doneLayout;

    RowApplyClick(RowTouchListener parent, RowLayout layout, EditText text, String label, int value, RowLayout doneLayout) {
        this.parent = parent;
        this.layout = layout;
        this.text = text;
        this.label = label;
        this.value = value;
        this.doneLayout = doneLayout;
    }

    @Override
    public void onClick(View view) {
        layout.removeAllViews();
        text.setText(label);
        // Passes the field text as read back after setText, the row position given as value, and
        // 0.
        MainActivity.setValueText(parent.activity, text.getText().toString(), value, 0);
        // Alpha 1.0 clears the 0.99 marker, so RowTouchListener can open the menu for this row
        // again.
        doneLayout.setAlpha(1.0F);
        text.setTextColor(Color.argb(255, 0, 0, 0));
    }
}
