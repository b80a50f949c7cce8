/*
 * Click handler that stores its bound id and label as selectedId and selectedName on the activity,
 * then shows screen 7.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SetNameClickListener implements View.OnClickListener
{
	private final int id;
	private final String label;
	final MainActivity activity;
    SetNameClickListener(final MainActivity activity_, final int i, final String str)
	{
		activity=activity_;
		id=i;
		label=str;
	}
    @Override
    public void onClick(final View v)
	{
		activity.selectedId=id;
		activity.selectedName=label;
		activity.showScreen(7);
	}
}
