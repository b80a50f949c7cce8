/*
 * Click handler that returns the chart to the current moment. It restores the base title, resets
 * and repositions draw2d, and shows screen 1. It then zeroes rotationMode, marks the data changed
 * and refreshes the chart.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final MainActivity activity;

    ResetClickListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(final View v) {
        activity.resetToNow();
        activity.draw2d.chartTitle = activity.draw2d.baseChartTitle;
        activity.draw2d.resetState();
        activity.draw2d.calculatePositions();
        activity.showScreen(1);
        activity.draw2d.rotationMode = 0;
        activity.dataChanged = true;
        activity.refreshChart(true);
    }
}
