/*
 * Click handler that moves to the next page, wrapping after pageCount back to 1, then shows screen
 * 11.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class NextPageClickListener implements View.OnClickListener
{
	final MainActivity activity;
    NextPageClickListener(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override

    public void onClick(final View v)
	{
		activity.page++;
		// With pageCount 3, page 3 becomes 4 and is reset to 1.
		if(activity.page>activity.pageCount) activity.page=1;
		activity.showScreen(11);
	}
}
