/*
 * Writes the stored label into the text field, saves it through MainActivity.setValueText at this
 * index, clears layout, sets row's alpha back to 1.0 and shows the text in black.
 */
package com.beldatix.horoscope.aura.plus;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

class RowFillClickListener implements View.OnClickListener {
	final RowClickListener holder;
	private final RowLayout layout;
	private final EditText text;
	private final String label;
	private final int index;
	private final RowLayout row;

	RowFillClickListener(RowClickListener holder, RowLayout layout, EditText text, String label, int index, RowLayout row) {
		this.holder = holder;
		this.layout = layout;
		this.text = text;
		this.label = label;
		this.index = index;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		layout.removeAllViews();			
		text.setText(label);
		// The value is read back from the field, so it matches the label set on the line above.
		MainActivity.setValueText(holder.activity, text.getText().toString(), index, 0);
		row.setAlpha(1.0f);
		text.setTextColor(Color.argb(255, 0, 0, 0));
	}
}
