/*
 * Sets the search bar maximum to 138606, the number of records the scan covers.
 */
package com.beldatix.horoscope.aura.plus;

class ProgressMaxUpdater implements Runnable {
	final ChartLoader loader;

	ProgressMaxUpdater(final ChartLoader activity) {
		loader = activity;
	}

	@Override
	public void run() {
		loader.activity.searchBar.setMax(138606);
	}
}
