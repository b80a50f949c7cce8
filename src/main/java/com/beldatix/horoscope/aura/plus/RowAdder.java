package com.beldatix.horoscope.aura.plus;

import android.widget.LinearLayout;

/**
 * Adds a result row without touching the progress display. ChartLoader fills the fields
 * positionally: index, matchCount and degreesA get latitude degrees, minutes and seconds, and
 * minutesA, secondsA and degreesB get the longitude ones.
 */
class RowAdder implements Runnable {
	final ChartLoader loader;
	private final LinearLayout layout;
	private final LinearLayout.LayoutParams params;
	private final String htmlText;
	private final int index;
	private final int matchCount;
	private final int degreesA;
	private final int minutesA;
	private final int secondsA;
	private final int degreesB;
	private final double decimalDegrees;
	private final boolean eastA;
	private final boolean eastB;
	private final String cityName;
	private final String zoneName;
	private final int cityIndex;
	private final String dateText;
	private final String description;

	RowAdder(final ChartLoader activity,
			final LinearLayout layout,
			final LinearLayout.LayoutParams params,
			final String htmlText, final int index,
			final int matchCount, final int degreesA,
			final int minutesA, final int secondsA,
			final int degreesB,
			final double decimalDegrees, final boolean eastA,
			final boolean eastB, final String cityName,
			final String zoneName, final int cityIndex,
			final String dateText, final String description) {
		loader = activity;
		this.layout = layout;
		this.params = params;
		this.htmlText = htmlText;
		this.index = index;
		this.matchCount = matchCount;
		this.degreesA = degreesA;
		this.minutesA = minutesA;
		this.secondsA = secondsA;
		this.degreesB = degreesB;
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
		// Each row gets its own listener holding copies of these values, so later rows do not
		// change earlier clicks.
		loader.activity.addResultRow(layout, params, htmlText,
				new RowClickListener2(this, index, matchCount,
						degreesA, minutesA, secondsA, degreesB,
						decimalDegrees, eastA, eastB, cityName,
						zoneName, cityIndex, dateText,
						description));
	}
}
