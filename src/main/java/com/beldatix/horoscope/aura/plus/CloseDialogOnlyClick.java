/*
 * Only dismisses activity.dialog when clicked; nothing else changes, and a null dialog field makes
 * the click throw.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class CloseDialogOnlyClick implements View.OnClickListener {
    final MainActivity activity;

    CloseDialogOnlyClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
