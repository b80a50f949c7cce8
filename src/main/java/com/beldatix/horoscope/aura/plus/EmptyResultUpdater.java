package com.beldatix.horoscope.aura.plus;

import android.view.View;

class EmptyResultUpdater implements Runnable {
	final ChartLoader loader;

	EmptyResultUpdater(final ChartLoader CL) {
		this.loader = CL;
	}

	@Override
	public void run() {
		// Replaces the whole status text with strings[50] and hides searchProgress.
		loader.activity.searchStatus.setText(loader.activity.strings[50]);
		loader.activity.searchProgress.setVisibility(View.GONE);
	}
}
