/*
 * Creates a LinearLayout whose children are always laid out side by side, left to right.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One horizontal row of a list: a text row with its option buttons, or a dated direction row.
 */
class RowLayout extends LinearLayout {
    RowLayout(Context context) {
        super(context);
        // Set in the constructor so every row is horizontal without an orientation attribute in a
        // layout file.
        setOrientation(HORIZONTAL);
    }
}
