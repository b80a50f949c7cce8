/*
 * Drives the settings screen through real clicks: each test starts MainActivity fresh, opens
 * screen 30 with the footer button labelled strings[204], and finds views by their text with
 * ChartTest.button. The tests check that exclusive check boxes stay in step with the fields they
 * set. They also check that the plus and minus buttons of the value rows change the chart's orbs
 * and that a restore takes them back, and that every dialog the app opens closes by its button or
 * by the back key. dialogButton looks inside whatever dialog a.dialog holds at that moment, so it
 * is only called after the click that opened one.
 */
package com.beldatix.horoscope.aura.plus;

import static com.beldatix.horoscope.aura.plus.ChartTest.button;
import static com.beldatix.horoscope.aura.plus.ChartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    MainActivity a;
    View buttons;

    @Before
    public void start() {
        a = StartTest.start();
        button(a.findViewById(R.id.footer), a.strings[204]).performClick();
        buttons = a.findViewById(R.id.settingsButtons);
    }

    View dialogButton(String text) {
        return button(a.dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void theTextSizeOptionIsChosenAndItsDialogPutsTheBoxesBack() {
        assertEquals(30, a.screenHistory[a.screenIndex]);
        CheckBox large = (CheckBox) a.findViewById(R.id.int66);
        // int6 and the large box int66 are options of one choice: int6 gives index 1, and the
        // large box gives index 2 with scale 1.25 and unchecks int6.
        a.findViewById(R.id.int6).performClick();
        assertEquals(1, a.settings.optionIndex);
        large.performClick();
        assertEquals(2, a.settings.optionIndex);
        assertEquals(1.25, a.scaleFactors[a.scaleIndex], 0);
        assertTrue(((CheckBox) a.findViewById(R.id.int6)).isChecked() == false);
        ((CheckBox) a.findViewById(R.id.int5)).setChecked(true);
        dialogButton(a.strings[289]).performClick();
        assertFalse(a.dialog.isShowing());
        assertFalse(((CheckBox) a.findViewById(R.id.int5)).isChecked());
        assertTrue(large.isChecked());
    }

    @Test
    public void paired_boxesStayOneOfTwo() {
        // Boxes 0 and 1 form one pair that sets draw2d.showProgressed (on for 0, off for 1), and
        // boxes 2 and 3 form another that sets autoUpdate; clicking one box of a pair clears the
        // other.
        a.checkBoxes[0].performClick();
        assertTrue(a.draw2d.showProgressed && !a.checkBoxes[1].isChecked());
        a.checkBoxes[1].performClick();
        assertTrue(a.checkBoxes[1].isChecked() && !a.checkBoxes[0].isChecked());
        assertFalse(a.draw2d.showProgressed);
        a.checkBoxes[3].performClick();
        assertTrue(a.checkBoxes[3].isChecked() && !a.checkBoxes[2].isChecked());
        assertFalse(a.autoUpdate);
    }

    @Test
    public void valueRowsChangeTheOrbsAndTheRestoreTakesThemBack() {
        // orbValue is fixed at 1 first, and the restore below is checked against 1.0.
        a.draw2d.orbValue = 1;
        LinearLayout rows = a.findLayout(R.id.settingsRows);
        // The first four children of settingsRows come before the value rows, so child 4 + 2 is
        // the row of aspect 2, and 4 + 12 + 1 is the row of object 1, after twelve aspect rows.
        LinearLayout trine = (LinearLayout) rows.getChildAt(4 + 2);
        // Starting from 1.0, +1 and +.1 give 2.1, which also shows in labelViews[2].
        button(trine, "+1").performClick();
        button(trine, "+.1").performClick();
        assertEquals(2.1, a.draw2d.rows[2], 1e-9);
        assertEquals("2.1", a.labelViews[2].getText().toString());
        LinearLayout moon = (LinearLayout) rows.getChildAt(4 + 12 + 1);
        // From 1.0 the first -1 reaches 0 and the second stays at 0, so an object orb does not go
        // below zero.
        button(moon, "-1").performClick();
        button(moon, "-1").performClick();
        assertEquals(0, a.draw2d.objectOrbs[1], 0);
        // Each aspect is {object, object, aspect}; every one that still involves object 1 must lie
        // within half of its row orb times the object orb at index min(x[0] + x[1] - 1, 14) of its
        // exact angle.
        for (Object o : a.draw2d.aspects) {
            int[] x = (int[]) o;
            double d = Math.abs(Draw2D.signedDiff(a.draw2d.positions[x[0]], a.draw2d.positions[x[1]]));
            if (x[0] == 1 || x[1] == 1)
                assertTrue(Math.abs(d - Draw2D.ASPECT_ANGLES[x[2]]) <= a.draw2d.rows[x[2]] * a.draw2d.objectOrbs[Math.min(x[0] + x[1] - 1, 14)] / 2);
        }
        // The edits leave a.locked set; strings[262] opens the restore dialog, where strings[215]
        // keeps the edits and strings[214] restores the defaults.
        assertTrue(a.locked);
        button(buttons, a.strings[262]).performClick();
        dialogButton(a.strings[215]).performClick();
        assertEquals(2.1, a.draw2d.rows[2], 1e-9);
        button(buttons, a.strings[262]).performClick();
        dialogButton(a.strings[214]).performClick();
        assertEquals(1.0, a.draw2d.rows[2], 0);
        assertEquals(1.0, a.draw2d.objectOrbs[1], 0);
        // The restore clears locked and the per-row flags, writes objOrb1 back to preferences and
        // leaves the dialog open until strings[289] closes it.
        assertFalse(a.locked || a.rowDirty[1] || a.rowLocked[2]);
        assertEquals(1.0f, a.prefs.getFloat("objOrb1", 0), 0);
        assertTrue(a.dialog.isShowing());
        dialogButton(a.strings[289]).performClick();
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void everyDialogCloses() {
        // strings[206] opens the text layout, whose ? button opens a dialog that strings[289]
        // closes.
        button(a.findViewById(R.id.header), a.strings[206]).performClick();
        LinearLayout text = a.findLayout(R.id.textLayout);
        button(text, "?").performClick();
        dialogButton(a.strings[289]).performClick();
        assertFalse(a.dialog.isShowing());
        // The shadow package manager gets a launchable main activity in another package, so the
        // strings[286] dialog offers no strings[288] button, and strings[287] starts that
        // activity.
        ComponentName pro = new ComponentName("com.aura.aurazodiacforpro", "Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(pro);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(pro, launcher);
        button(text, a.strings[286]).performClick();
        assertTrue(dialogButton(a.strings[288]) == null);
        dialogButton(a.strings[289]).performClick();
        assertFalse(a.dialog.isShowing());
        button(text, a.strings[286]).performClick();
        dialogButton(a.strings[287]).performClick();
        assertFalse(a.dialog.isShowing());
        assertEquals("com.aura.aurazodiacforpro", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        button(text, a.strings[286]).performClick();
        // With that activity removed again, strings[287] still closes the dialog.
        shadowOf(a.getPackageManager()).removeActivity(pro);
        dialogButton(a.strings[287]).performClick();
        assertFalse(a.dialog.isShowing());
        // The same introVersion is stored before each showIntro, so the back key and the
        // strings[289] button are each tried on an intro dialog shown from the same stored state.
        a.prefs.edit().putInt("introVersion", 5).commit();
        a.showIntro();
        idle();
        a.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.dialog.isShowing());
        a.prefs.edit().putInt("introVersion", 5).commit();
        a.showIntro();
        dialogButton(a.strings[289]).performClick();
        assertFalse(a.dialog.isShowing());
        // The strings[216] dialog on screen 30 closes too; then, from screen 1, a full back press
        // (down and up) returns through the history to 30.
        a.showScreen(30);
        button(buttons, a.strings[216]).performClick();
        dialogButton(a.strings[289]).performClick();
        assertFalse(a.dialog.isShowing());
        a.showScreen(1);
        idle();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(30, a.screenHistory[a.screenIndex]);
        idle();
    }
}
