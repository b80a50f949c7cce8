/*
 * Checks pure rules of MainActivity and of the sortable row types without driving the UI: how the
 * screen history moves back and caps itself, how city names, populations, numbers and time-zone
 * offsets are formatted, and in what order directions and table rows sort. Each test starts from a
 * fresh first-start activity through StartTest.start, so the history begins on screen 25.
 */
package com.beldatix.horoscope.aura.plus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void theHistoryGoesBackScreenByScreenAndKeepsItsLatest() {
        MainActivity a = StartTest.start();
        a.showScreen(30);
        a.showScreen(30);
        a.showScreen(9);
        // After 25, 30, 30 and 9, one back leaves 9 and lands on 30.
        a.MessagesBack(null);
        assertEquals(30, a.screenHistory[a.screenIndex]);
        // Two more backs end on the first-start screen 25, the first entry of this history.
        a.MessagesBack(null);
        a.MessagesBack(null);
        assertEquals(25, a.screenHistory[a.screenIndex]);
        // The 100 calls overrun the history array, so the index stops at its last slot and the
        // array keeps the latest screens; i = 99 is odd, so the top is 13, and one back shows 1
        // from i = 98.
        for (int i = 0; i < 100; i++)
            a.showScreen(i % 2 == 0 ? 1 : 13);
        assertEquals(a.screenHistory.length - 1, a.screenIndex);
        assertEquals(13, a.screenHistory[a.screenIndex]);
        a.MessagesBack(null);
        assertEquals(1, a.screenHistory[a.screenIndex]);
    }

    @Test
    public void cityTextsAndZoneOffsets() {
        MainActivity a = StartTest.start();
        assertEquals("New York", a.titleCase("NEW YORK"));
        assertEquals("St John's", a.titleCase("ST JOHN'S"));
        assertEquals("Москва", a.titleCase("МОСКВА"));
        assertEquals("2 161 000", a.formatPopulation(2161000));
        assertEquals("05", a.placeFormat.twoDigits(5));
        assertEquals("1.5", a.formatValue("1.5000001"));
        assertEquals("-4", a.formatValue("-4.0"));
        // Calendar months start at 0, so 6 is July, when New York is on daylight time at UTC-4;
        // Kathmandu is at UTC+5:45 all year, giving 5.75 hours, both in milliseconds.
        Calendar july = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        july.set(2020, 6, 1);
        assertEquals(-4 * 3600000.0, a.zoneOffset(july, "America/New_York"), 0);
        july.set(2020, 0, 1);
        assertEquals(5.75 * 3600000.0, a.zoneOffset(july, "Asia/Kathmandu"), 0);
        // angleDistance runs from the second angle to the first and wraps at 360: 10 - 20 + 360 =
        // 350 and 10 - 350 + 360 = 20.
        assertEquals(350, a.angleDistance(10, 20), 1e-9);
        assertEquals(20, a.angleDistance(10, 350), 1e-9);
    }

    @Test
    public void directionsSortByArcAndTableRowsByOrb() {
        // Items sort ascending by their second argument; the two 1.5 items keep their insertion
        // order (2 before 3) because Collections.sort is stable.
        ArrayList list = new ArrayList();
        list.add(new DoubleSortedItem(null, 2.5, 1, 1, 0, 1));
        list.add(new DoubleSortedItem(null, 1.5, 1, 1, 0, 2));
        list.add(new DoubleSortedItem(null, 1.5, 1, 1, 0, 3));
        Collections.sort(list);
        assertEquals(2, ((DoubleSortedItem) list.get(0)).fourth);
        assertEquals(3, ((DoubleSortedItem) list.get(1)).fourth);
        ArrayList rows = new ArrayList();
        rows.add(new ValueSortedEntry(null, 3, "b", "", 0, 0, 0, 0));
        rows.add(new ValueSortedEntry(null, 0.5, "a", "", 0, 0, 0, 0));
        Collections.sort(rows);
        assertEquals("a", ((ValueSortedEntry) rows.get(0)).label1);
        // Entries with equal values compare as 0 whatever their labels, and WeightedItem likewise
        // ignores its third argument.
        assertEquals(0, ((ValueSortedEntry) rows.get(0)).compareTo(new ValueSortedEntry(null, 0.5, "c", "", 0, 0, 0, 0)));
        assertEquals(0, new WeightedItem(null, 2, 0).compareTo(new WeightedItem(null, 2, 1)));
    }
}
