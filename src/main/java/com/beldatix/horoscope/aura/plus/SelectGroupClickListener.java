/*
 * Click handler that stores the bound group, applies it and recalculates. In edit mode it always
 * shows screen 220; otherwise it shows screen 19 only when chartCount is at least 2.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectGroupClickListener implements View.OnClickListener
{
	private final int group;
	final MainActivity activity;
    SelectGroupClickListener(final MainActivity activity_, final int i)
	{
		activity=activity_;
		group=i;
	}
    @Override
    public void onClick(final View v)
	{
		activity.group=group;
		activity.applyGroup();
		activity.recalculate(true);
		if(!activity.editMode)
		{
			if(activity.chartCount>=2) activity.showScreen(19);
		} else
		{
			activity.showScreen(220);
		}
	}
}
