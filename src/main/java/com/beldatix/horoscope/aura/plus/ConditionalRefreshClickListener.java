/*
 * Refreshes on click only when the clickRefresh setting is on and chartType is 0 or 2; for any
 * other chart type the click does nothing.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ConditionalRefreshClickListener implements View.OnClickListener {
	final MainActivity activity;

	ConditionalRefreshClickListener(MainActivity activity) {
	this.activity = activity;
}

	public void onClick(View buttonView) {
		if(activity.settings.clickRefresh){
				if(activity.chartType==0||activity.chartType==2){
  				   activity.refresh();
				}
			}
	}
};
