/*
 * Robolectric tests that drive MainActivity's birth-data entry. Each test starts the app through
 * StartTest and selects position 0, then fills the fields with enterChart and clicks buttons found
 * by their label strings. The tests check which screen the history records, what the chart drawer
 * holds, what is saved in preferences, and how wrong input is marked and ignored.
 */
package com.beldatix.horoscope.aura.plus;

import static com.beldatix.horoscope.aura.plus.ChartTest.button;
import static com.beldatix.horoscope.aura.plus.ChartTest.enterChart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BirthDataTest {
    MainActivity a;

    @Before
    public void start() {
        a = StartTest.start();
        // Runs before each test, so every test begins from the same screen.
        a.selectPosition(0);
    }

    @Test
    public void theStartButtonShowsTheChartOfTheEnteredData() {
        enterChart(a, "1985", "7", "13", "20", "15", "-4", "40.71", "-74.0");
        button(a.findViewById(R.id.inputButtons), a.strings[208]).performClick();
        assertEquals(1, a.screenHistory[a.screenIndex]);
        // A time of 20:15 in zone -4 is 24:15 universal time, so the date rolls over to the 14th
        // at hour 0.
        assertEquals(14, a.draw2d.day);
        assertEquals(0, a.draw2d.hour);
        assertEquals(40.71, a.draw2d.latitude, 1e-6);
        a.MessagesBack(null);
        assertEquals(18, a.screenHistory[a.screenIndex]);
        ((TextView) a.findViewById(R.id.eGod)).setText("1986");
        a.findViewById(R.id.placeText).performClick();
        assertEquals(1986, a.draw2d.year);
        // In edit mode the same start button leads to screen 220 instead of chart screen 1.
        a.editMode = true;
        button(a.findViewById(R.id.inputButtons), a.strings[208]).performClick();
        assertEquals(220, a.screenHistory[a.screenIndex]);
    }

    @Test
    public void savedChartsLoadAndTwoOfThemAreCompared() {
        enterChart(a, "1985", "7", "13", "20", "15", "2", "50", "30");
        LinearLayout table = a.findLayout(R.id.pairTable);
        button(table, a.strings[258] + " 1").performClick();
        // The saved record holds pipe-separated fields in the order they were entered.
        assertTrue(a.prefs.getString("chart0", "").startsWith("|1985|7|13|20|15|2|50|30"));
        button(a.findViewById(R.id.inputButtons), a.strings[307]).performClick();
        assertEquals(40, a.screenHistory[a.screenIndex]);
        enterChart(a, "1990", "1", "2", "3", "4", "0", "10", "20");
        button(table, a.strings[305] + " 2").performClick();
        assertEquals(1, a.group);
        button(table, a.strings[258] + " 2").performClick();
        // With two saved charts, loading the second opens comparison screen 19, and the base year
        // stays at the first chart's 1985.
        assertEquals(2, a.chartCount);
        assertEquals(19, a.screenHistory[a.screenIndex]);
        assertTrue(a.findLayout(R.id.compareText).getChildCount() > 1);
        assertEquals(1985, a.draw2d.baseYear);
        button(table, a.strings[305] + " 1").performClick();
        // The new values are typed, but loading slot 1 afterwards restores its 1985 record.
        enterChart(a, "2001", "1", "1", "0", "0", "0", "0", "0");
        button(table, a.strings[310] + " 1").performClick();
        assertEquals(1985, a.draw2d.year);
        button(table, a.strings[319]).performClick();
        assertEquals(220, a.screenHistory[a.screenIndex]);
    }

    @Test
    public void typedDataIsMarkedWhileWrongAndAnObjectOpensItsScreen() {
        TextView month = (TextView) a.findViewById(R.id.eMes);
        month.setText("13");
        // Colour is checked on key-up, so a key event follows each setText to trigger the check.
        month.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_3));
        assertEquals(Color.RED, month.getCurrentTextColor());
        month.setText("12");
        month.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_2));
        assertEquals(Color.BLACK, month.getCurrentTextColor());
        int year = a.draw2d.year;
        // An hour of 20.5 is not accepted, so the chart year stays unchanged.
        enterChart(a, "1985", "7", "13", "20.5", "15", "2", "50", "30");
        assertEquals(year, a.draw2d.year);
        a.showScreen(13);
        a.tableChecks[0].performClick();
        // After the first check is ticked, the table's third child is the row that opens object 1.
        a.findLayout(R.id.DynamTablShow).getChildAt(2).performClick();
        assertEquals(7, a.screenHistory[a.screenIndex]);
        assertEquals(1, a.selectedId);
        assertEquals(a.draw2d.objectNames[1], a.selectedName);
    }
}
