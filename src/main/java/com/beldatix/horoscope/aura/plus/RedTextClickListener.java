/*
 * Strips markup from the edited text and saves the result through MainActivity.setValueText at
 * this index. It then clears layout, sets row's alpha back to 1.0 and colours the text red.
 */
package com.beldatix.horoscope.aura.plus;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

class RedTextClickListener implements View.OnClickListener {
	final RowClickListener holder;
	private final RowLayout layout;
	private final EditText text;
	private final int index;
	private final RowLayout row;

	RedTextClickListener(RowClickListener holder, RowLayout layout, EditText text, int index, RowLayout row) {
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
		// braces. For example, "Sun {12}|" becomes "Sun|" and then "Sun".
		String cleaned = text.getText().toString().replaceAll(" [{][\\d]{1,3}[}]", "").replaceAll("\\|", "").replaceAll("\\{","").replaceAll("\\}","");
		text.setText(cleaned);
		MainActivity.setValueText(holder.activity, cleaned, index, 0);
		row.setAlpha(1.0f);
		text.setTextColor(Color.argb(255, 255, 0, 0));
	}
}
