/*
 * Click handler bound to one row and column pair; a click passes that pair to selectPair on the
 * activity.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PairActionClickListener implements View.OnClickListener {
    private final int row;
    private final int column;
    final MainActivity activity;

    PairActionClickListener(final MainActivity activity_, final int i, final int j) {
        activity = activity_;
        row = i;
        column = j;
    }

    @Override
    public void onClick(final View v) {
        activity.selectPair(row, column);
    }
}
