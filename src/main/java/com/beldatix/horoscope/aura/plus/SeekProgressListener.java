/*
 * Calls onSeekChanged for each progress change while activity.seeking is false; neither the new
 * progress nor the from-user flag is passed on, and the start and stop of tracking are ignored.
 */
package com.beldatix.horoscope.aura.plus;

import android.widget.SeekBar;

class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    SeekProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (!activity.seeking)
            activity.onSeekChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
