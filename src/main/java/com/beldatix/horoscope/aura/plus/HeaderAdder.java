/*
 * Posted by ChartLoader to the UI thread once, before the scan loop, so the header is added to
 * searchResults ahead of any result rows.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class HeaderAdder implements Runnable {
	final ChartLoader loader;
	private final LinearLayout layout;
	private final ViewGroup.LayoutParams params;

	HeaderAdder(final ChartLoader activity,
			final LinearLayout layout,
			final ViewGroup.LayoutParams params) {
		loader = activity;
		this.layout = layout;
		this.params = params;
	}

	@Override
	public void run() {
		loader.activity.addHeaderText(layout, params, 15.0, false, " ", 998899);
	}
}
