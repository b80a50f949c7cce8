/*
 * Click handler that saves the bound row and column pair and recalculates. It then always shows
 * screen 220, regardless of chartCount.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PairSaveAltClickListener implements View.OnClickListener
{
	private final int row;
	private final int column;
	final MainActivity activity;
    PairSaveAltClickListener(final MainActivity activity_, final int i, final int j)
	{
		activity=activity_;
		row=i;
		column=j;
	}
    @Override
    public void onClick(final View v)
	{
		activity.savePair(row,column);
		activity.recalculate(true);
		activity.showScreen(220);
	}
}
