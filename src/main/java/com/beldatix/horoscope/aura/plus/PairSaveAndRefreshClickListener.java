/*
 * Click handler that saves the bound row and column pair, then recalculates. It shows screen 19
 * only when chartCount is at least 2; otherwise the screen stays as it is.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PairSaveAndRefreshClickListener implements View.OnClickListener
{
	private final int row;
	private final int column;
	final MainActivity activity;
    PairSaveAndRefreshClickListener(final MainActivity activity_, final int i, final int j)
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
		if(activity.chartCount>=2) activity.showScreen(19);
	}
}
