/*
 * Applies the alternate label offered by RowKeyListener. It writes that label into the edited
 * field, saves it through MainActivity.setValueText at this index, removes the choice buttons and
 * shows the text in black.
 */
package com.beldatix.horoscope.aura.plus;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

class KeyBlackClickListener implements View.OnClickListener {
	final RowKeyListener holder;
	private final RowLayout layout;
	private final EditText text;
	private final String label;
	private final int index;
	private final RowLayout row;

	KeyBlackClickListener(RowKeyListener holder, RowLayout layout, EditText text, String label, int index, RowLayout row) {
		this.holder = holder;
		this.layout = layout;
		this.text = text;
		this.label = label;
		this.index = index;
		this.row = row;

	}
	@Override
	public void onClick(View v) {
		// RowKeyListener passes its new button row as layout and the edited row as row. Setting
		// that row's alpha back from 0.99 lets a later key press offer the buttons again.
		layout.removeAllViews();							
		text.setText(label);
		MainActivity.setValueText(holder.activity, text.getText().toString(), index, 0);
		row.setAlpha(1.0f);
		text.setTextColor(Color.argb(255, 0, 0, 0));
	}
}
