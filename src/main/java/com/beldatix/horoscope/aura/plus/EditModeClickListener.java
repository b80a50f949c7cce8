/*
 * Toggles edit-translation mode and saves it to the default shared preferences. Turning edit mode
 * on also forces better-translation mode on and saves it, then the changes are committed and the
 * settings refreshed.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class EditModeClickListener implements View.OnClickListener {
final MainActivity activity;

EditModeClickListener(MainActivity activity) {
	this.activity = activity;
}
	public void onClick(View v) {
			activity.editTranslationMode = !activity.editTranslationMode;
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit();
	                    editor.putBoolean("EditTranslationMode",activity.editTranslationMode);
	                    // Edit mode needs better mode, so only switching edit on touches the
	                    // better flag; switching edit off leaves better mode unchanged.
	                    if(activity.editTranslationMode){
				    activity.betterTranslationMode = true;
				    editor.putBoolean("BetterTranslationMode",activity.betterTranslationMode);
			    }
	                    editor.commit();
	                    activity.refreshSettings();
	        }
	};
