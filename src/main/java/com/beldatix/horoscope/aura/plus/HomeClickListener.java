/*
 * Click handler that always calls showScreen(1) on the activity, whichever view was clicked.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class HomeClickListener implements View.OnClickListener
{
	final MainActivity activity;
    HomeClickListener(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void onClick(final View v)
	{
		activity.showScreen(1);
	}
}
