package com.beldatix.horoscope.aura.plus;

import android.view.View;

/**
 * Click handler for rows from RowAdder, with the same field layout. It stops the scan and then
 * branches on applyPlaceAtOnce.
 */
class RowClickListener2 implements View.OnClickListener {
	final RowAdder source;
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

	RowClickListener2(final RowAdder source,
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
		// Set before anything else so ChartLoader's loop ends at its next check.
		source.loader.activity.searchStopped = true;


		// Receives the negation of applyPlaceAtOnce as its first argument, read before this handler
		// changes any state.
		source.loader.activity.selectCity(!source.loader.activity.applyPlaceAtOnce,
				index, matchCount, degreesA, minutesA, secondsA,
				degreesB, decimalDegrees, eastA, eastB, cityName,
				zoneName, cityIndex, dateText);
		
		if (source.loader.activity.applyPlaceAtOnce == false) {

			// Same '|'-joined layout as ResultClickListener, with a false flag giving an empty
			// field.
			source.loader.activity
					.saveCity(description,
							cityIndex,
							zoneName,
							index + "|" + matchCount + "|"
									+ degreesA + "|" + minutesA
									+ "|" + secondsA + "|"
									+ degreesB + "|" + decimalDegrees
									+ "|" + (eastA ? "+" : "")
									+ "|" + (eastB ? "+" : "")
									+ "|" + cityName + "|"
									+ zoneName + "|" + cityIndex
									+ "|" + dateText);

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
