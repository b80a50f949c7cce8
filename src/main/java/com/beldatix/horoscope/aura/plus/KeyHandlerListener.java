/*
 * Key listener that passes every key event to onInputKey and discards any exception it throws.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.KeyEvent;
import android.view.View;

class KeyHandlerListener implements View.OnKeyListener {
    final MainActivity activity;

    KeyHandlerListener(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        try {
            activity.onInputKey();
        } catch (final Exception e) {
        }
        // Returning false leaves the event unconsumed, so the view's own key handling still runs.
        return false;
    }
}
