/*
 * Checks the clicked box, clears checkBoxes[2] and lets updateCheckBoxes react; the clicked view
 * must be a CheckBox or the cast throws.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.CheckBox;

class CheckboxThreeClick implements View.OnClickListener {
    final MainActivity activity;

    CheckboxThreeClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((CheckBox) view).setChecked(true);
        // Runs after the view's own setChecked, so if this listener sits on checkBoxes[2] itself,
        // that box ends unchecked.
        activity.checkBoxes[2].setChecked(false);
        activity.updateCheckBoxes();
        // The view is refreshed only while screen 30 shows.
        if (activity.screenHistory[activity.screenIndex] == 30)
            activity.refreshView();
    }
}
