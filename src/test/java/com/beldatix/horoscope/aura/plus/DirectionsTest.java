/*
 * Tests the directions list for a chart entered in setup. rows() turns the list into text, one
 * line per row made of that row's cell texts joined together, so a whole list can be compared
 * before and after a change. Tests rebuild the list through the footer button or rebuildDirections
 * and then idle so the rows are filled. They check row count and order, shifts that move the
 * dates, filtering by object, and the progression modes. A last test toggles the table sections on
 * screen 13.
 */
package com.beldatix.horoscope.aura.plus;

import static com.beldatix.horoscope.aura.plus.ChartTest.button;
import static com.beldatix.horoscope.aura.plus.ChartTest.enterChart;
import static com.beldatix.horoscope.aura.plus.ChartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectionsTest {
    MainActivity a;

    @Before
    public void start() {
        a = StartTest.start();
        a.selectPosition(0);
        enterChart(a, "1980", "5", "10", "8", "30", "2", "50.45", "30.52");
    }

    /** The rows' texts: names, the date and the age. */
    String rows() {
        // Every child of the list must be a LinearLayout and every cell a TextView, or the casts
        // throw ClassCastException.
        LinearLayout list = a.findLayout(R.id.DirectSpisok);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
                b.append(((TextView) row.getChildAt(j)).getText());
            b.append('\n');
        }
        return b.toString();
    }

    @Test
    public void aRebuildListsDatedRowsInArcOrder() {
        button(a.findViewById(R.id.footer), a.strings[202]).performClick();
        idle();
        assertEquals(12, a.screenHistory[a.screenIndex]);
        String[] lines = rows().split("\n");
        // One text line per entry of directionItems. The entries are in ascending value, and the
        // last stays below 120.
        assertEquals(a.directionItems.size(), lines.length);
        assertTrue(lines.length > 20);
        DoubleSortedItem first = (DoubleSortedItem) a.directionItems.get(0);
        DoubleSortedItem last = (DoubleSortedItem) a.directionItems.get(lines.length - 1);
        assertTrue(first.value <= last.value && last.value < 120);
        // an arc of x degrees is x years (timeScales[0] days a degree) after the chart moment
        java.util.Calendar date = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
        // Calendar months start at 0, so 4 is May. The 06:30 GMT time comes from the entered 8:30
        // with 2 in the next field. An arc of 30.0 would add 30 · 365.25 · 24 = 262980 hours, and
        // the int cast drops any fraction of an hour.
        date.set(1980, 4, 10, 6, 30);
        date.add(java.util.Calendar.HOUR, (int) (last.value * 365.25 * 24));
        // The last row must contain " - day monthName year", with monthNames indexed by the
        // zero-based month.
        assertTrue(lines[lines.length - 1], lines[lines.length - 1].contains(" - " + date.get(java.util.Calendar.DAY_OF_MONTH) + " "
                + a.monthNames[date.get(java.util.Calendar.MONTH)] + " " + date.get(java.util.Calendar.YEAR)));
    }

    @Test
    public void aShiftMovesTheDatesAndTheChosenObjectKeepsItsOwnRows() {
        // The list is built before the snapshot. The "+60" button must change the shift label, the
        // title suffix and the rows, and "0" must bring back exactly the same rows.
        a.rebuildDirections(true, false);
        idle();
        String before = rows();
        button(a.findViewById(R.id.directionButtons), "+60").performClick();
        idle();
        assertEquals("[ 60 \u043C\u0438\u043D. ]", a.shiftLabel.getText().toString());
        assertNotEquals(before, rows());
        assertTrue(a.draw2d.chartTitle.endsWith("(+60\u043C\u0438\u043D)"));
        button(a.findViewById(R.id.directionButtons), "0").performClick();
        idle();
        assertEquals(before, rows());
        // The objectSymbols[13] button leaves only entries whose third field is 13, and
        // a.strings[271] restores the full list.
        button(a.findViewById(R.id.directionButtons), a.draw2d.objectSymbols[13]).performClick();
        idle();
        for (Object o : a.directionItems)
            assertEquals(13, ((DoubleSortedItem) o).third);
        button(a.findViewById(R.id.directionButtons), a.strings[271]).performClick();
        idle();
        assertEquals(before, rows());
    }

    @Test
    public void progressionModesDateTheRowsByTheProgressedSun() {
        // Mode 2 is built with useAllTemp off and tempIndex 0. Switching to mode 0 and rebuilding
        // must give different rows.
        a.draw2d.useAllTemp = false;
        a.draw2d.tempIndex = 0;
        a.directionMode = 2;
        a.rebuildDirections(true, false);
        idle();
        String mode2 = rows();
        assertTrue(mode2.length() > 0);
        a.directionMode = 0;
        a.rebuildDirections(false, false);
        idle();
        assertNotEquals(mode2, rows());
    }

    @Test
    public void aTableSectionShowsAndHides() {
        // Checking tableChecks[0] shows the positions table with more than 20 rows. Its second
        // row's second cell must contain a.strings[246].
        a.showScreen(13);
        CheckBox positions = a.tableChecks[0];
        positions.performClick();
        idle();
        LinearLayout table = a.findLayout(R.id.DynamTablShow);
        assertEquals(View.VISIBLE, table.getVisibility());
        assertTrue(table.getChildCount() > 20);
        assertTrue(((TextView) ((LinearLayout) table.getChildAt(1)).getChildAt(1)).getText().toString().contains(a.strings[246]));
        // The checks exclude each other: checking [1] unchecks [0]. Clicking [1] again hides the
        // table and shows DynamTablesDontShow2.
        a.tableChecks[1].performClick();
        assertTrue(positions.isChecked() == false && a.tableChecks[1].isChecked());
        a.tableChecks[1].performClick();
        assertEquals(View.GONE, table.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.DynamTablesDontShow2).getVisibility());
        ((View) a.findViewById(R.id.tableChecks).findViewWithTag("extra0")).performClick();
        assertTrue(a.extraChartA);
        // Check [3] must fill the table with rows whose first cell contains "|", and check [4]
        // must give more than 20 rows again.
        a.tableChecks[3].performClick();
        assertTrue(((TextView) ((LinearLayout) table.getChildAt(1)).getChildAt(0)).getText().toString().contains("|"));
        a.tableChecks[4].performClick();
        assertTrue(table.getChildCount() > 20);
    }
}
