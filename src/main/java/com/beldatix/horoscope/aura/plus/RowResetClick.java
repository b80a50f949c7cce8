/*
 * Reset action of RowTouchListener's menu: it empties the cloned menu, restores the original
 * label, and sets the source row back to alpha 1.0 so a new menu can open; nothing is reported to
 * the activity.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.EditText;

class RowResetClick implements View.OnClickListener {
    final RowTouchListener parent;
    private final RowLayout layout;
    private final EditText text;
    private final String label;
    private final RowLayout doneLayout;

    RowResetClick(RowTouchListener parent, RowLayout layout, EditText text, String label, RowLayout doneLayout) {
        this.parent = parent;
        this.layout = layout;
        this.text = text;
        this.label = label;
        this.doneLayout = doneLayout;
    }

    @Override
    public void onClick(View view) {
        layout.removeAllViews();
        text.setText(label);
        doneLayout.setAlpha(1.0F);
    }
}
