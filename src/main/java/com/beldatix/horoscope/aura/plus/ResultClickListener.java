package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * index through degreesB hold latitude degrees, minutes, seconds and then longitude degrees,
 * minutes, seconds, in the order ResultRowUpdater passes them.
 */
class ResultClickListener implements View.OnClickListener {
	final ResultRowUpdater source;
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

	ResultClickListener(final ResultRowUpdater source,
			final int index, final int matchCount,
			final int degreesA, final int minutesA,
			final int secondsA, final int degreesB,
			final double decimalDegrees, final boolean eastA,
			final boolean eastB, final String cityName,
			final String zoneName, final int cityIndex,
			final String dateText, final String description) {
		this.source = source;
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
	public void onClick(final View v) {
		// Set first so the scan loop in ChartLoader stops at its next check, before any further
		// rows are posted.
		source.loader.activity.searchStopped = true;

		source.loader.activity.selectCity(index, matchCount, degreesA,
				minutesA, secondsA, degreesB, decimalDegrees,
				eastA, eastB, cityName, zoneName, cityIndex,
				dateText);
		// Values are joined with '|' in constructor order. A false flag becomes an empty field,
		// and cityName comes from a '|'-split field, so it holds no '|'.
		source.loader.activity
				.saveCity(description,
						cityIndex,
						zoneName,
						index + "|" + matchCount + "|"
								+ degreesA + "|" + minutesA + "|"
								+ secondsA + "|" + degreesB + "|"
								+ decimalDegrees + "|"
								+ (eastA ? "+" : "") + "|"
								+ (eastB ? "+" : "") + "|"
								+ cityName + "|" + zoneName
								+ "|" + cityIndex + "|" + dateText);
	}
}
