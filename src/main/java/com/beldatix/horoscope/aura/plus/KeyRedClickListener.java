/*
 * Strips markup from the text being edited, saves the cleaned text through
 * MainActivity.setValueText at this index, removes the choice buttons, restores the edited row's
 * alpha and colours the text red.
 */
package com.beldatix.horoscope.aura.plus;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

class KeyRedClickListener implements View.OnClickListener {
	final RowKeyListener holder;
	private final RowLayout layout;
	private final EditText text;
	private final int index;
	private final RowLayout row;

	KeyRedClickListener(RowKeyListener holder, RowLayout layout, EditText text, int index, RowLayout row) {
		this.holder = holder;
		this.layout = layout;
		this.text = text;
		this.index = index;
		this.row = row;

	}
	@Override
	public void onClick(View v) {
		layout.removeAllViews();							
		// Removes a space followed by 1 to 3 digits in braces, then any remaining pipes and
		// braces. For example, "Mars {7}|x" becomes "Mars|x" and then "Marsx".
		String cleaned = text.getText().toString().replaceAll(" [{][\\d]{1,3}[}]", "").replaceAll("\\|", "").replaceAll("\\{","").replaceAll("\\}","");
		text.setText(cleaned);
		MainActivity.setValueText(holder.activity, cleaned, index, 0);
		row.setAlpha(1.0f);
		text.setTextColor(Color.argb(255, 255, 0, 0));
	}
}
