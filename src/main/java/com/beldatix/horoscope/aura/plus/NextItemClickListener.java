/*
 * Click handler that advances currentIndex through itemList, wrapping from the last entry to 0. It
 * then clears selectedDetail and selects the new entry's itemId.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class NextItemClickListener implements View.OnClickListener {
    final MainActivity activity;

    NextItemClickListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(final View v) {
        activity.currentIndex
                += 1;
        // itemList must not be empty; with a size of 3, index 2 becomes 3 and then 0.
        if (activity.currentIndex
                > activity.itemList.size() - 1) {
            activity.currentIndex
                    = 0;
        }
        activity.selectedDetail = -1;
        activity.selectItem(((ListEntry) activity.itemList.get(activity.currentIndex
                )).itemId);
    }
}
