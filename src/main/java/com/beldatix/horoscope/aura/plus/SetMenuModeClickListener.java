/*
 * Click handler that stores its bound index as menuMode before showing screen 9.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class SetMenuModeClickListener implements View.OnClickListener {
    private final int menuIndex;
    final MainActivity activity;

    SetMenuModeClickListener(final MainActivity activity_, final int i) {
        activity = activity_;
        menuIndex = i;
    }

    @Override
    public void onClick(final View v) {
        activity.menuMode = menuIndex;
        activity.showScreen(9);
    }
}
