/*
 * Click handler bound to one index; a click passes it to selectItem without touching
 * selectedDetail.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    private final int index;
    final MainActivity activity;

    SelectItemClickListener(final MainActivity activity_, final int i) {
        activity = activity_;
        index = i;
    }

    @Override
    public void onClick(final View v) {
        activity.selectItem(index);
    }
}
