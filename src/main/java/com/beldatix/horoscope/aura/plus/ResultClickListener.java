/*
 * Handles a click on a result row added by ResultRowUpdater: it stops the running scan, applies
 * the place and saves it. The listener keeps its own copy of every place value, so a click still
 * works after the loader thread has moved on or finished.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * The place of a search hit, in the order ResultRowUpdater passes it.
 */
class ResultClickListener implements View.OnClickListener {
	final ResultRowUpdater source;
	private final int latDegrees;
	private final int latMinutes;
	private final int latSeconds;
	private final int lonDegrees;
	private final int lonMinutes;
	private final int lonSeconds;
	private final double tzHours;
	private final boolean north;
	private final boolean east;
	private final String cityName;
	private final String zoneName;
	private final int cityIndex;
	private final String country;
	private final String description;

	ResultClickListener(final ResultRowUpdater source,
			final int latDegrees, final int latMinutes,
			final int latSeconds, final int lonDegrees,
			final int lonMinutes, final int lonSeconds,
			final double tzHours, final boolean north,
			final boolean east, final String cityName,
			final String zoneName, final int cityIndex,
			final String country, final String description) {
		this.source = source;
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
	public void onClick(final View v) {
		// Set first so the scan loop in ChartLoader exits at its next check; a click during the
		// scan ends the search with only the rows shown so far.
		source.loader.activity.searchStopped = true;

		source.loader.activity.selectCity(latDegrees, latMinutes, latSeconds,
				lonDegrees, lonMinutes, lonSeconds, tzHours,
				north, east, cityName, zoneName, cityIndex,
				country);
		// Saves description plus a pipe-joined record of thirteen fields, where north and east
		// become "+" or an empty field; for 48°51'23" N, 2°21'7" E the record begins
		// 48|51|23|2|21|7|.
		source.loader.activity
				.saveCity(description,
						cityIndex,
						zoneName,
						latDegrees + "|" + latMinutes + "|"
								+ latSeconds + "|" + lonDegrees + "|"
								+ lonMinutes + "|" + lonSeconds + "|"
								+ tzHours + "|"
								+ (north ? "+" : "") + "|"
								+ (east ? "+" : "") + "|"
								+ cityName + "|" + zoneName
								+ "|" + cityIndex + "|" + country);
	}
}
