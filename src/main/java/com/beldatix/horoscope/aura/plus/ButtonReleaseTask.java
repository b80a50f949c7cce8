/*
 * Adds no behaviour: run is inherited, so a release task sleeps and restores the background
 * exactly as a press task does.
 */
package com.beldatix.horoscope.aura.plus;

import android.widget.Button;

/**
 * Same as ButtonPressTask, for the buttons whose touch is taken as a release.
 */
class ButtonReleaseTask extends ButtonPressTask {
    ButtonReleaseTask(MainActivity activity, Button button) {
        super(activity, button);
    }
}
