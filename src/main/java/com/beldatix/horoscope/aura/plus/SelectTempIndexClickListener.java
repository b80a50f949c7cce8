/*
 * Click handler that clears useAllTemp and calls getTempData. It then sets tempIndex to the bound
 * index after that call and rebuilds directions with both flags false.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectTempIndexClickListener implements View.OnClickListener {
    private final int index;
    final MainActivity activity;

    SelectTempIndexClickListener(final MainActivity activity_, final int i) {
        activity = activity_;
        index = i;
    }

    @Override
    public void onClick(final View v) {
        activity.draw2d.useAllTemp = false;
        activity.draw2d.getTempData();
        activity.draw2d.tempIndex = index;
        activity.rebuildDirections(false, false);
    }
}
