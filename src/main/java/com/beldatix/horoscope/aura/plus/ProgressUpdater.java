package com.beldatix.horoscope.aura.plus;

/**
 * Final status after the loop. With zero matches it shows strings[48] instead of a count; strings[47]
 * appears only when the 30-hit cap was reached before record 138606.
 */
class ProgressUpdater implements Runnable {
	final ChartLoader loader;
	private final int progress;
	private final int matchCount;

	ProgressUpdater(final ChartLoader activity,
			final int progress, final int matchCount) {
		loader = activity;
		this.progress = progress;
		this.matchCount = matchCount;
	}

	@Override
	public void run() {
		loader.activity.searchBar.setProgress(progress);
			if (matchCount > 0) {

				loader.activity.searchStatus
						.setText(loader.activity.strings[44] + " " + progress
								+ " " + loader.activity.strings[45] + " " + 138606 + " "
								+ loader.activity.strings[46] + ": "
								+ ((matchCount == 30)
										&& (progress < 138606) ?  " " + loader.activity.strings[47] + " "  : "")
								+ matchCount + ".");
			} else

		{
				loader.activity.searchStatus.setText(loader.activity.strings[44] + " " + progress
						+ " " + loader.activity.strings[45] + " " + 138606 + " "
						+ loader.activity.strings[48]);
			
		}
	}
}
