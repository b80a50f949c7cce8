/*
 * Click handler that moves currentIndex back through itemList, wrapping from 0 to the last entry.
 * It then clears selectedDetail and selects the new entry's itemId.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class PrevItemClickListener implements View.OnClickListener {
    final MainActivity activity;

    PrevItemClickListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(final View v) {
        activity.currentIndex
                -= 1;
        // itemList must not be empty; with a size of 3, index 0 becomes -1 and then 2.
        if (activity.currentIndex
                < 0) {
            activity.currentIndex
                    = activity.itemList.size() - 1;
        }
        activity.selectedDetail = -1;
        activity.selectItem(((ListEntry) activity.itemList.get(activity.currentIndex
                )).itemId);
    }
}
