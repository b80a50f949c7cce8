/*
 * Posted by ChartLoader instead of ResultRowUpdater when rowsUpdateProgress is false. It carries
 * the same place values but builds a RowClickListener2, whose click depends on applyPlaceAtOnce,
 * so rows from the two adders behave differently when clicked.
 */
package com.beldatix.horoscope.aura.plus;

import android.widget.LinearLayout;

/**
 * Adds a result row without touching the progress display.
 */
class RowAdder implements Runnable {
	final ChartLoader loader;
	private final LinearLayout layout;
	private final LinearLayout.LayoutParams params;
	private final String htmlText;
	private final int latDegrees;
	private final int latMinutes;
	private final int latSeconds;
	private final int lonDegrees;
	private final int lonMinutes;
	private final int lonSeconds;
	/**
	 * Absolute offset divided by 3,600,000 for the date entered; the minus sign survives only
	 * inside htmlText, so an offset of -18000000 arrives here as 5.0.
	 */
	private final double tzHours;
	private final boolean north;
	private final boolean east;
	private final String cityName;
	private final String zoneName;
	/**
	 * ChartLoader's recc value at the hit, which counts processed records and earlier rows, not
	 * the record's position in c1.dat.
	 */
	private final int cityIndex;
	private final String country;
	private final String description;

	RowAdder(final ChartLoader activity,
			final LinearLayout layout,
			final LinearLayout.LayoutParams params,
			final String htmlText, final int latDegrees,
			final int latMinutes, final int latSeconds,
			final int lonDegrees, final int lonMinutes,
			final int lonSeconds,
			final double tzHours, final boolean north,
			final boolean east, final String cityName,
			final String zoneName, final int cityIndex,
			final String country, final String description) {
		loader = activity;
		this.layout = layout;
		this.params = params;
		this.htmlText = htmlText;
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
		loader.activity.addResultRow(layout, params, htmlText,
				new RowClickListener2(this, latDegrees, latMinutes,
						latSeconds, lonDegrees, lonMinutes, lonSeconds,
						tzHours, north, east, cityName,
						zoneName, cityIndex, country,
						description));
	}
}
