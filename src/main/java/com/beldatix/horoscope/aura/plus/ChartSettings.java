/*
 * Plain holder with no logic; both arrays start all false, so until they are filled Draw2D skips
 * every aspect kind and every house line.
 */
package com.beldatix.horoscope.aura.plus;

/**
 * Chart settings kept in the preferences: aspect and house filters, refresh on click and the
 * text size option.
 */
class ChartSettings {
    final boolean[] aspectVisible = new boolean[12];
    final boolean[] houseVisible = new boolean[12];
    boolean clickRefresh = true;
    int optionIndex = 1;
}
