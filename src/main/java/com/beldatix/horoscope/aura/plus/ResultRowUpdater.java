/*
 * Runs on the UI thread for each hit when rowsUpdateProgress is set. It adds the hit's HTML row
 * with a ResultClickListener that carries the same place values, then moves the search bar and
 * rewrites the status with the records scanned and the hit count. The status text is built from
 * strings[44], [45] and [46], with spaces around each part.
 */
package com.beldatix.horoscope.aura.plus;

import android.widget.LinearLayout;

class ResultRowUpdater implements Runnable {
	final ChartLoader loader;
	private final LinearLayout layout;
	private final LinearLayout.LayoutParams params;
	private final String htmlText;
	/**
	 * Records scanned when the hit was found; the bar and status show this value, so between hits
	 * they advance only at each 2500th record.
	 */
	private final int progress;
	private final int matchCount;
	private final int latDegrees;
	private final int latMinutes;
	private final int latSeconds;
	private final int lonDegrees;
	private final int lonMinutes;
	private final int lonSeconds;
	/**
	 * Offset in hours, never negative here; the sign survives only in htmlText.
	 */
	private final double tzHours;
	private final boolean north;
	private final boolean east;
	private final String cityName;
	private final String zoneName;
	private final int cityIndex;
	private final String country;
	private final String description;

	ResultRowUpdater(final ChartLoader activity,
			final LinearLayout layout,
			final LinearLayout.LayoutParams params,
			final String htmlText, final int progress,
			final int matchCount, final int latDegrees,
			final int latMinutes, final int latSeconds,
			final int lonDegrees, final int lonMinutes,
			final int lonSeconds, final double tzHours,
			final boolean north, final boolean east,
			final String cityName, final String zoneName,
			final int cityIndex, final String country,
			final String description) {
		loader = activity;
		this.layout = layout;
		this.params = params;
		this.htmlText = htmlText;
		this.progress = progress;
		this.matchCount = matchCount;
		this.latDegrees = latDegrees;
		this.latMinutes = latMinutes;
		this.latSeconds = latSeconds;
		this.lonDegrees = lonDegrees;
		this.lonMinutes = lonMinutes;
		this.lonSeconds = lonSeconds;
		this.tzHours = tzHours;
		this.north = north;
		this.east = east;
		this.cityName = cityName;
		this.zoneName = zoneName;
		this.cityIndex = cityIndex;
		this.country = country;
		this.description = description;
	}

	@Override
	public void run() {
		// The row is added before the status changes, and matchCount already includes this hit, so
		// the count shown matches the rows listed.
		loader.activity.addResultRow(layout, params, htmlText,
				new ResultClickListener(this, latDegrees,
						latMinutes, latSeconds, lonDegrees, lonMinutes,
						lonSeconds, tzHours, north, east,
						cityName, zoneName, cityIndex, country,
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
