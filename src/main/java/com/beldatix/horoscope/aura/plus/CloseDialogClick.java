/*
 * Dismisses activity.dialog on click; the dialog field must be non-null, or the call throws.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class CloseDialogClick implements View.OnClickListener {
    final MainActivity activity;

    CloseDialogClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
