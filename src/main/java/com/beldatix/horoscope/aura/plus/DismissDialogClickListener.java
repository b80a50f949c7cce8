/*
 * Dismisses the activity's current dialog on any click. The dialog field must be non-null by then.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    DismissDialogClickListener(MainActivity activityV){
        activity=activityV;
    }

     @Override
     public void onClick(View v) {
         activity.dialog.dismiss();
     }
}
