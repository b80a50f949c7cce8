/*
 * Resets the overlay and dismisses the dialog, then starts the launcher activity of one fixed
 * package.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.Intent;
import android.view.View;

class LaunchProAppClick implements View.OnClickListener {
    final MainActivity activity;

    LaunchProAppClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetOverlay();
        activity.dialog.dismiss();

        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.aura.aurazodiacforpro");
        // A null launch intent means the package is missing or has no launcher entry; the click
        // then only closes the dialog.
        if (launchIntent != null)
            activity.startActivity(launchIntent);
    }
}
