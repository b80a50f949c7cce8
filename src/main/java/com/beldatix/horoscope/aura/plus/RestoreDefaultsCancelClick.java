/*
 * Cancel action of the restore dialog: it only dismisses activity.dialog, which it reaches through
 * the ShowRestoreDialogClick that built it.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class RestoreDefaultsCancelClick implements View.OnClickListener {
    final ShowRestoreDialogClick parent;

    RestoreDefaultsCancelClick(ShowRestoreDialogClick parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.dialog.dismiss();
    }
}
