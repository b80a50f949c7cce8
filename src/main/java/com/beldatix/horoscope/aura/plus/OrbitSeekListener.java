/*
 * Forwards every progress change of the orb seek bar, from the user or from code, to
 * onOrbProgress, reaching the activity through the MainInitTask that created it.
 */
package com.beldatix.horoscope.aura.plus;

import android.widget.SeekBar;

class OrbitSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainInitTask parent;

    OrbitSeekListener(MainInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        parent.activity.onOrbProgress();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
