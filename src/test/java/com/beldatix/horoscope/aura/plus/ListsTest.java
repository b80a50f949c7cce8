/*
 * Tests the text screen built inside textLayout. It covers the entry list and its detail screens,
 * the house pages and object tabs, and the editor for translated texts. line() finds a direct
 * TextView child by the start of its text, and the button helper from ChartTest finds buttons by
 * label. Each test moves between screens with labelled clicks, then checks
 * screenHistory[screenIndex], the selection fields, itemList or the saved prefs.
 */
package com.beldatix.horoscope.aura.plus;

import static com.beldatix.horoscope.aura.plus.ChartTest.button;
import static com.beldatix.horoscope.aura.plus.ChartTest.idle;
import static com.beldatix.horoscope.aura.plus.ChartTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    MainActivity a;
    LinearLayout text;

    @Before
    public void start() {
        a = StartTest.start();
        text = a.findLayout(R.id.textLayout);
    }

    /** The first view in the text screen whose text starts with that. */
    View line(String start) {
        // Only direct children are searched. When nothing matches, an AssertionError carrying the
        // prefix is thrown, so a missing line fails with the text that was looked for.
        for (int i = 0; i < text.getChildCount(); i++)
            if (text.getChildAt(i) instanceof TextView && ((TextView) text.getChildAt(i)).getText().toString().startsWith(start))
                return text.getChildAt(i);
        throw new AssertionError(start);
    }

    @Test
    public void theListOpensAndClosesEntriesInBothModes() {
        // The header button a.strings[206] opens the menu. a.strings[313] and then its "1" variant
        // lead to screen 29.
        button(a.findViewById(R.id.header), a.strings[206]).performClick();
        button(text, a.strings[313]).performClick();
        button(text, a.strings[313] + " 1").performClick();
        assertEquals(29, a.screenHistory[a.screenIndex]);
        ListEntry sun = (ListEntry) a.itemList.get(0);
        // Clicking the first entry's title selects its itemId and adds a line with its text. A
        // second click clears the selection to −1, and "..." selects it again.
        line(sun.title).performClick();
        assertEquals(sun.itemId, a.selectedDetail);
        line(sun.text);
        line(sun.title).performClick();
        assertEquals(-1, a.selectedDetail);
        button(text, "...").performClick();
        assertEquals(sun.itemId, a.selectedDetail);
        // Aspects are computed with orb 3 first, so the a.strings[318] list has exactly one entry
        // per aspect.
        a.draw2d.orbValue = 3;
        a.draw2d.calculateAspects();
        button(text, a.strings[318]).performClick();
        assertEquals(a.draw2d.aspects.size(), a.itemList.size());
        button(text, a.strings[317]).performClick();
        assertEquals(0, a.listMode);
        ((EditText) text.getChildAt(1)).setText(a.draw2d.objectNames[1]);
        button(text, a.strings[210]).performClick();
        assertEquals(1, a.itemList.size());
        button(text, a.strings[289]).performClick();
        assertEquals(30, a.screenHistory[a.screenIndex]);
    }

    @Test
    public void eachDetailScreenShowsTheChosenEntryAndStepsThroughTheList() {
        int[] screens = {430, 431, 432, 433};
        // The state is reset and screen 9 opened on every round. The list button is a.strings[313]
        // for offset 1 and a.strings[312 + offset] otherwise, followed by offset + 1. For example,
        // offset 2 uses a.strings[314] with " 3", and clicking the second entry must open screen
        // 431.
        for (int offset = 1; offset <= 4; offset++) {
            a.menuMode = 1;
            a.selectionState = 0;
            a.showScreen(9);
            button(text, a.strings[offset == 1 ? 313 : 312 + offset] + " " + (offset + 1)).performClick();
            line(((ListEntry) a.itemList.get(1)).title).performClick();
            assertEquals(screens[offset - 1], a.screenHistory[a.screenIndex]);
            assertEquals(((ListEntry) a.itemList.get(1)).text, a.selectedDescription);
        }
        assertEquals(2, a.selectedSecondCode);
        int size = a.itemList.size();
        // a.strings[264] steps back and a.strings[263] forward, both wrapping. From entry 1, two
        // back steps give 0 and then size − 1, and one forward step returns to 0 with that entry's
        // text shown.
        button(text, a.strings[264]).performClick();
        button(text, a.strings[264]).performClick();
        assertEquals(size - 1, a.currentIndex);
        button(text, a.strings[263]).performClick();
        assertEquals(0, a.currentIndex);
        assertEquals(((ListEntry) a.itemList.get(0)).text, a.selectedDescription);
        // a.strings[285] starts an ACTION_VIEW intent whose q parameter starts with the first
        // object's name. The shadow records it without launching anything.
        button(text, a.strings[285]).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getData().getQueryParameter("q").startsWith(a.draw2d.objectNames[0]));
    }

    @Test
    public void housePagesWrapAndObjectTabsStep() {
        button(a.findViewById(R.id.header), a.strings[206]).performClick();
        button(text, a.strings[205]).performClick();
        assertEquals(11, a.screenHistory[a.screenIndex]);
        // The pages wrap: a.strings[264] goes from page 1 to 12 and a.strings[263] from 12 to 1.
        // The "5" button jumps straight to page 5.
        button(text, a.strings[264]).performClick();
        assertEquals(12, a.page);
        button(text, a.strings[263]).performClick();
        assertEquals(1, a.page);
        button(text, "5").performClick();
        assertEquals(5, a.page);
        // The listener is called with a null view to select object 0. After that, ">" and "<" step
        // tabIndex between 0 and 1.
        new SetNameClickListener(a, 0, a.draw2d.objectNames[0]).onClick(null);
        button(text, ">").performClick();
        assertEquals(1, a.tabIndex);
        button(text, "<").performClick();
        assertEquals(0, a.tabIndex);
        // Reopening the house pages keeps page 5.
        button(text, a.strings[205]).performClick();
        assertEquals(11, a.screenHistory[a.screenIndex]);
        assertEquals(5, a.page);
        button(text, a.strings[289]).performClick();
        assertEquals(30, a.screenHistory[a.screenIndex]);
    }

    @Test
    public void editedTextsAreKept() {
        a.showScreen(30);
        // a.strings[260] on screen 30 turns on both editing modes. Screen 220 then shows rows
        // whose second cell is the EditText for a.strings[330].
        button(a.findViewById(R.id.settingsButtons), a.strings[260]).performClick();
        assertTrue(a.editTranslationMode && a.betterTranslationMode);
        a.showScreen(220);
        LinearLayout row = (LinearLayout) text.getChildAt(0);
        EditText edit = (EditText) row.getChildAt(1);
        String english = edit.getText().toString();
        edit.setText("Wille {12}|x");
        // Touching the edited field adds an options row with three children. The third one stores
        // "Willex" in a.strings[330], colours the field red and saves it under text0_330.
        touch(edit, MotionEvent.ACTION_DOWN, 1, 1);
        LinearLayout options = (LinearLayout) text.getChildAt(1);
        assertEquals(3, options.getChildCount());
        options.getChildAt(2).performClick();
        assertEquals("Willex", a.strings[330]);
        assertEquals(Color.RED, edit.getCurrentTextColor());
        assertEquals("Willex", a.prefs.getString("text0_330", ""));
        // Clicking the row's first cell and then option 1 puts the English text back.
        row.getChildAt(0).performClick();
        ((LinearLayout) text.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(english, a.strings[330]);
        // A key press adds a keys row as the row's last child. Its first key must leave the row
        // fully opaque.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        LinearLayout keys = (LinearLayout) row.getChildAt(row.getChildCount() - 1);
        keys.getChildAt(0).performClick();
        assertEquals(1.0f, row.getAlpha(), 0);
        button(text, a.strings[289]).performClick();
        assertEquals(30, a.screenHistory[a.screenIndex]);
        // a.strings[261] turns both modes off. A newly started activity must then read the English
        // text again.
        button(a.findViewById(R.id.settingsButtons), a.strings[261]).performClick();
        assertFalse(a.betterTranslationMode || a.editTranslationMode);
        MainActivity next = StartTest.start();
        assertEquals(english, next.strings[330]);
    }
}
