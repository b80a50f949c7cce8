/*
 * Holds one entry of the interpretation list that resetList builds, showList draws and filters by
 * title, and selectItem looks up by itemId.
 */
package com.beldatix.horoscope.aura.plus;

/**
 * One entry of the interpretation list: the item it selects, its title and its text.
 */
class ListEntry {
    final int itemId;
    final String title;
    final String text;

    ListEntry(int itemId, String title, String text) {
        this.itemId = itemId;
        this.title = title;
        this.text = text;
    }
}
