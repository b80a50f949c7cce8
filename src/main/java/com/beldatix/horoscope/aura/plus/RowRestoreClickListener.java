/*
 * Undoes an edit: clears the button row, puts the original label back into the field and sets the
 * edited row's alpha back to 1.0. Unlike the other choices, it does not call setValueText.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.EditText;

class RowRestoreClickListener implements View.OnClickListener {
	final RowKeyListener holder;
	private final RowLayout layout;
	private final EditText text;
	private final String label;
	private final RowLayout row;

	RowRestoreClickListener(RowKeyListener holder, RowLayout layout, EditText text, String label, RowLayout row) {
		this.holder = holder;
		this.layout = layout;
		this.text = text;
		this.label = label;
		this.row = row;

	}
	@Override
	public void onClick(View v) {
		layout.removeAllViews();			
		text.setText(label);
		row.setAlpha(1.0f);
	}
}
