package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * Click handler for rows from RowAdder, with the same field layout. It stops the scan and then
 * branches on applyPlaceAtOnce.
 */
class RowClickListener2 implements View.OnClickListener {
	final RowAdder source;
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

	RowClickListener2(final RowAdder source,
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
		// Set before anything else so ChartLoader's loop ends at its next check.
		source.loader.activity.searchStopped = true;


		// Receives the negation of applyPlaceAtOnce as its first argument, read before this handler
		// changes any state.
		source.loader.activity.selectCity(!source.loader.activity.applyPlaceAtOnce,
				latDegrees, latMinutes, latSeconds, lonDegrees, lonMinutes,
				lonSeconds, tzHours, north, east, cityName,
				zoneName, cityIndex, country);
		
		if (source.loader.activity.applyPlaceAtOnce == false) {

			// Same '|'-joined layout as ResultClickListener, with a false flag giving an empty
			// field.
			source.loader.activity
					.saveCity(description,
							cityIndex,
							zoneName,
							latDegrees + "|" + latMinutes + "|"
									+ latSeconds + "|" + lonDegrees
									+ "|" + lonMinutes + "|"
									+ lonSeconds + "|" + tzHours
									+ "|" + (north ? "+" : "")
									+ "|" + (east ? "+" : "")
									+ "|" + cityName + "|"
									+ zoneName + "|" + cityIndex
									+ "|" + country);

			}
			
			else{

			// Runs applyPendingPlace, copies pendingPlace into placeFormat.placeName, calls
			// recalculate(true), then showScreen(18), 40 or 1 depending on twoCharts and firstSlot.
			source.loader.activity.applyPendingPlace();
			source.loader.activity.placeFormat.placeName = source.loader.activity.pendingPlace;
			source.loader.activity.recalculate(true);
			if (source.loader.activity.twoCharts) {
				if (source.loader.activity.firstSlot)
					source.loader.activity.showScreen(18);
				else
					source.loader.activity.showScreen(40);
			} else
				source.loader.activity.showScreen(1);
			// Cleared after use, so the next click in this branch calls showScreen(1) unless twoCharts is set
			// again.
			source.loader.activity.twoCharts = false;

			}

	}

}
