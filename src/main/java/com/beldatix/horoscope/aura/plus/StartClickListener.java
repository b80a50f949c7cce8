/*
 * Click handler that always calls recalculate(true) first. In edit mode it then shows screen 220.
 * Otherwise it shows screen 1 when chartCount is below 2 and screen 19 from 2 upward.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class StartClickListener implements View.OnClickListener
{
	final MainActivity activity;
    StartClickListener(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void onClick(final View v)
	{
		if(!activity.editMode)
		{
			if(activity.chartCount<2)
			{
				activity.recalculate(true);
				activity.showScreen(1);
			} else
			{
				activity.recalculate(true);
				activity.showScreen(19);
			}
		} else
		{
			activity.recalculate(true);
			activity.showScreen(220);
		}
	}
}
