/*
 * Watches key presses in an editable row. On the first press it adds a row of three buttons:
 * restore the original label, use the alternate label, or strip markup and mark the text red. The
 * row layout's alpha of 0.99 marks that the buttons are showing, and each button's handler removes
 * them and sets the alpha back to 1.0.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

class RowKeyListener implements View.OnKeyListener {
	final MainActivity activity;
	private final RowLayout layout;
	private final EditText text;
	private final String label;
	private final String alternateLabel;
	private final int index;

	RowKeyListener(MainActivity activity, RowLayout layout, EditText text, String label, String alternateLabel, int index) {
	this.activity = activity;
	this.layout = layout;
	this.text = text;
	this.label = label;
	this.alternateLabel = alternateLabel;
	this.index = index;
}

	@Override
		public boolean onKey(View v,int keyCode, KeyEvent event){
			// The exact 0.99f check stops further key presses from adding a second button row
			// while one is open.
			if(layout.getAlpha()!=0.99f){
			layout.setAlpha(0.99f);
			final RowLayout row = activity.addRow(layout);
			
			// Each handler gets the new button row to clear and the edited layout whose alpha it
			// resets; the strings entries supply the button captions.
			activity.addButton(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[20],new RowRestoreClickListener(this, row, text, label, layout));
			activity.addButton(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[640],new KeyBlackClickListener(this, row, text, alternateLabel, index, layout));
			activity.addButton(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT), activity.strings[118],new KeyRedClickListener(this, row, text, index, layout));
			}
			// Returning false leaves the key event unconsumed, so the EditText still processes the
			// key itself.
			return false;
		}
}
