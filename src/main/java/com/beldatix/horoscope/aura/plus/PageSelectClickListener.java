/*
 * Click handler that sets the activity's page to the fixed value given at construction, with no
 * range check, then shows screen 11.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PageSelectClickListener implements View.OnClickListener
{
	private final int page;
	final MainActivity activity;
    PageSelectClickListener(final MainActivity activity_, final int i)
	{
		activity=activity_;
		page=i;
	}
    @Override
    public void onClick(final View v)
	{
		// Выбор страницы ...
		activity.page=page;
		activity.showScreen(11);
	}
}
