/*
 * Click handler that moves to the previous page, wrapping from 1 to pageCount, then shows screen
 * 11.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener
{
	final MainActivity activity;
    PrevPageClickListener(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override

    public void onClick(final View v)
	{
		activity.page--;
		// With pageCount 3, page 1 becomes 0 and is reset to 3.
		if(activity.page<1) activity.page=activity.pageCount;
		activity.showScreen(11);
	}
}
