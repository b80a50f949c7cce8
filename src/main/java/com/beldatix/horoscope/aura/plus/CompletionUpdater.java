/*
 * Runs on the UI thread after a scan stops at 30 hits, appending strings[49] to the current status
 * and hiding searchProgress.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class CompletionUpdater implements Runnable {
	final ChartLoader loader;

	CompletionUpdater(final ChartLoader activity) {
		loader = activity;
	}

	@Override
	public void run() {

		loader.activity.searchStatus.setText(loader.activity.searchStatus.getText()
				.toString() + loader.activity.strings[49]);
		loader.activity.searchProgress.setVisibility(View.GONE);
	}
}
