/*
 * Confirm action of the restore dialog: it writes savedValues and savedLabels back into the row
 * views, clears the dirty and locked flags, saves, unlocks, closes the dialog and shows
 * strings[8].
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class RestoreDefaultsConfirmClick implements View.OnClickListener {
    final ShowRestoreDialogClick parent;

    RestoreDefaultsConfirmClick(ShowRestoreDialogClick parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // valueViews and savedValues need at least 15 entries; each value is shown through
        // String.valueOf.
        for (int i = 0; i < 15; i++) {
            parent.activity.valueViews[i].setText(String.valueOf(parent.activity.savedValues[i]));
        }

        // labelViews and savedLabels must be at least as long as draw2d.rows.
        for (int i = 0; i < parent.activity.draw2d.rows.length; i++) {
            parent.activity.labelViews[i].setText(String.valueOf(parent.activity.savedLabels[i]));
        }

        // Dirty flags are cleared for a fixed 15 rows, but locked flags for draw2d.rows.length
        // rows.
        for (int i = 0; i < 15; i++) {
            parent.activity.setRowDirty(i, false);
        }

        for (int i = 0; i < parent.activity.draw2d.rows.length; i++) {
            parent.activity.setRowLocked(i, false);
        }

        // saveAll runs only after every text and flag has been reset, and the dialog closes before
        // the message appears.
        parent.activity.saveAll();
        parent.activity.setLocked(false);
        parent.activity.dialog.dismiss();
        parent.activity.showMessage(parent.activity.strings[8]);
    }
}
