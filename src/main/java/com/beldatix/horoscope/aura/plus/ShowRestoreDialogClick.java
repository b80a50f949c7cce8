/*
 * Opens the confirm dialog with strings[7] and a null last argument, handing itself to both action
 * listeners so they reach the activity as parent.activity.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class ShowRestoreDialogClick implements View.OnClickListener {
    final MainActivity activity;

    ShowRestoreDialogClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(activity.strings[7], new RestoreDefaultsConfirmClick(this), new RestoreDefaultsCancelClick(this), null);
    }
}
