/*
 * Resets the overlay and dismisses the dialog, then starts the launcher activity of one fixed
 * package.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.Intent;
import android.view.View;

class LaunchFreeAppClick implements View.OnClickListener {
    final MainActivity activity;

    LaunchFreeAppClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetOverlay();
        activity.dialog.dismiss();

        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.aura.aurazodiacforfree");
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // entry; the click then only closes the dialog.
        if (launchIntent != null)
            activity.startActivity(launchIntent);
    }
}
