package com.beldatix.horoscope.aura.plus;

import android.widget.LinearLayout;

/**
 * Adds one result row and refreshes the progress bar and status text in the same UI pass.
 * ChartLoader passes the scan count as progress and the hits so far as matchCount.
 */
class ResultRowUpdater implements Runnable {
	final ChartLoader loader;
	private final LinearLayout layout;
	private final LinearLayout.LayoutParams params;
	private final String htmlText;
	private final int progress;
	private final int matchCount;
	private final int degreesA;
	private final int minutesA;
	private final int secondsA;
	private final int degreesB;
	private final int minutesB;
	private final int secondsB;
	private final double decimalDegrees;
	private final boolean eastA;
	private final boolean eastB;
	private final String cityName;
	private final String zoneName;
	private final int cityIndex;
	private final String dateText;
	private final String description;

	ResultRowUpdater(final ChartLoader activity,
			final LinearLayout layout,
			final LinearLayout.LayoutParams params,
			final String htmlText, final int progress,
			final int matchCount, final int degreesA,
			final int minutesA, final int secondsA,
			final int degreesB, final int minutesB,
			final int secondsB, final double decimalDegrees,
			final boolean eastA, final boolean eastB,
			final String cityName, final String zoneName,
			final int cityIndex, final String dateText,
			final String description) {
		loader = activity;
		this.layout = layout;
		this.params = params;
		this.htmlText = htmlText;
		this.progress = progress;
		this.matchCount = matchCount;
		this.degreesA = degreesA;
		this.minutesA = minutesA;
		this.secondsA = secondsA;
		this.degreesB = degreesB;
		this.minutesB = minutesB;
		this.secondsB = secondsB;
		this.decimalDegrees = decimalDegrees;
		this.eastA = eastA;
		this.eastB = eastB;
		this.cityName = cityName;
		this.zoneName = zoneName;
		this.cityIndex = cityIndex;
		this.dateText = dateText;
		this.description = description;
	}

	@Override
	public void run() {
		// The listener receives latitude degrees, minutes and seconds and then longitude degrees,
		// minutes and seconds in its index through degreesB slots.
		loader.activity.addResultRow(layout, params, htmlText,
				new ResultClickListener(this, degreesA,
						minutesA, secondsA, degreesB, minutesB,
						secondsB, decimalDegrees, eastA, eastB,
						cityName, zoneName, cityIndex, dateText,
						description));

		loader.activity.searchBar.setProgress(progress);
		// strings[47] is added only when the 30-hit cap was reached before record 138606, so a full
		// scan ending on exactly 30 hits omits it.
		loader.activity.searchStatus.setText(loader.activity.strings[44] + " " + progress
				+ " " + loader.activity.strings[45] + " " + 138606 + " "
				+ loader.activity.strings[46] + ": "
				+ ((matchCount == 30) && (progress < 138606) ? " "
						+ loader.activity.strings[47] + " " : "") + matchCount + ".");
	}
}
