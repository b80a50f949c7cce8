/*
 * Toggles better-translation mode on the activity and saves it to the default shared preferences.
 * Turning the mode off also forces edit-translation mode off and saves that too. It then commits
 * and refreshes the settings screen.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class BetterModeClickListener implements View.OnClickListener {
	final MainActivity activity;

	BetterModeClickListener(MainActivity activity) {
	this.activity = activity;
}

	public void onClick(View v) {
			activity.betterTranslationMode = !activity.betterTranslationMode;
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit();
	                    editor.putBoolean("BetterTranslationMode",activity.betterTranslationMode);
	                    
	                    // Edit mode is only kept on together with better mode, so switching better
	                    // mode off also clears and stores the edit flag.
	                    if(!activity.betterTranslationMode){
				    activity.editTranslationMode = false;
				    editor.putBoolean("EditTranslationMode",activity.editTranslationMode);
			    }
			    
	                    // commit writes synchronously, so refreshSettings runs after both flags
	                    // are stored.
	                    editor.commit();
	                    activity.refreshSettings();

	        }
	};
