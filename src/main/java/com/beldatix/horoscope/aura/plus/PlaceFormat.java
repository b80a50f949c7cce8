/*
 * Keeps the chart's place name and pads single-digit minutes or seconds to two digits.
 */
package com.beldatix.horoscope.aura.plus;

/**
 * The chart's place name and the two-digit form of minutes and seconds.
 */
class PlaceFormat {
    String placeName = "";

    String twoDigits(int value) {
        // For example, 7 becomes "07" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
