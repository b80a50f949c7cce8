/*
 * Red variant of RowApplyClick: it keeps the field's current text but strips markers from it,
 * reports the result through setValueText, reopens the row and paints the text red.
 */
package com.beldatix.horoscope.aura.plus;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

class RowApplyRedClick implements View.OnClickListener {
    final RowTouchListener parent;
    private final RowLayout layout;
    private final EditText text;
    private final int value;
    private final RowLayout doneLayout;

    RowApplyRedClick(RowTouchListener parent, RowLayout layout, EditText text, int value, RowLayout doneLayout) {
        this.parent = parent;
        this.layout = layout;
        this.text = text;
        this.value = value;
        this.doneLayout = doneLayout;
    }

    @Override
    public void onClick(View view) {
        layout.removeAllViews();
        // Strip " {n}" markers, pipes and braces
        String cleaned = text.getText().toString().replaceAll(" [{][\\d]{1,3}[}]", "")
                .replaceAll("\\|", "");
        // Braces left after the first pattern are dropped too: "ab {12}|cd" becomes "abcd", while
        // "ab {1234}" becomes "ab 1234", because four digits miss the first pattern.
        cleaned = cleaned.replaceAll("\\{", "").replaceAll("\\}", "");
        text.setText(cleaned);
        MainActivity.setValueText(parent.activity, cleaned, value, 0);
        // Restoring alpha 1.0 removes the 0.99 marker, letting RowTouchListener open a menu on
        // this row again.
        doneLayout.setAlpha(1.0F);
        text.setTextColor(Color.argb(255, 255, 0, 0));
    }
}
