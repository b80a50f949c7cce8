package com.beldatix.horoscope.aura.plus;

/**
 * Posted every 2500 records. Unlike the other updaters, it puts no spaces around the strings parts, so
 * each strings entry is joined directly to the numbers.
 */
class ProgressTextUpdater implements Runnable {
		final ChartLoader loader;
	private final int progress;
	private final int matchCount;

	ProgressTextUpdater(final ChartLoader activity,
			final int progress, final int matchCount) {
		this.loader = activity;
		this.progress = progress;
		this.matchCount = matchCount;
	}

	@Override
	public void run() {
		loader.activity.searchBar.setProgress(progress);

		loader.activity.searchStatus.setText(loader.activity.strings[44] + progress
				+ loader.activity.strings[45] + 138606 + loader.activity.strings[46] + ": "
				+ ((matchCount == 30) && (progress < 138606) ?  loader.activity.strings[47]  : "")
				+ matchCount + ".");
	}
}
