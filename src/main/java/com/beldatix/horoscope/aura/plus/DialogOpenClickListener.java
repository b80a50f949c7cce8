/*
 * Click handler that calls applyInput on the activity; the clicked view is ignored.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class DialogOpenClickListener implements View.OnClickListener
{
	final MainActivity activity;
    DialogOpenClickListener(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void onClick(final View v)
	{
		// Выставление новых данных ...
		activity.applyInput();
	}
}
