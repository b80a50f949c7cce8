/*
 * Robolectric tests that drive the chart screen of MainActivity through its real views. Each test
 * starts a fresh activity with StartTest.start and shows screen 1. It then types into fields,
 * clicks buttons found by their text, or dispatches synthetic touch events, and checks the state
 * kept in a.draw2d and on the activity. The static helpers idle, touch, button and enterChart are
 * shared with the other test classes through static imports. Work posted by clicks and touches
 * only runs when the main looper is idled, so every step that recomputes the chart is followed by
 * idle before its result is asserted.
 */
package com.beldatix.horoscope.aura.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    MainActivity a;

    /**
     * Runs before every test, so each test gets its own activity already on screen 1. The
     * assertions below assume that starting screen.
     */
    @Before
    public void start() {
        a = StartTest.start();
        a.showScreen(1);
    }

    /**
     * Runs every task currently due on the main looper, so callbacks posted by a click or touch
     * have taken effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a single-pointer event with zero down and event times and no meta state, using
     * coordinates in the view's own space. It goes through the view's normal dispatch path, so
     * listeners and onTouchEvent see it as a real touch, and the looper is then idled.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /** The button with that text inside a layout. */
    static Button button(View root, String text) {
        // Depth-first search. The root matches only as a Button whose text equals the given text
        // exactly. Otherwise children are searched in layout order and the first hit wins, so with
        // duplicate labels the earliest button is returned. Returns null when nothing matches, and
        // callers that click the result then fail with a NullPointerException.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text))
            return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }

    /**
     * values[i] goes to the field INPUT_IDS[i]. Fewer values leave the later fields as they were,
     * and more values than ids throw ArrayIndexOutOfBoundsException. The button labelled
     * a.strings[211] in inputButtons is then clicked, and the looper is idled so the chart is
     * recomputed before the caller reads it.
     */
    static void enterChart(MainActivity a, String... values) {
        for (int i = 0; i < values.length; i++)
            ((TextView) a.findViewById(MainActivity.INPUT_IDS[i])).setText(values[i]);
        button(a.findViewById(R.id.inputButtons), a.strings[211]).performClick();
        idle();
    }

    @Test
    public void aKnownDateGivesTheSunAndMoonInTheirSigns() {
        // Values follow INPUT_IDS order. With the fourth value 15 and the sixth value 3,
        // draw2d.hour must come out as 12, i.e. 15 − 3. The Sun check allows 0.3 degrees and the
        // Moon check a wider 1.0.
        enterChart(a, "2000", "1", "1", "15", "0", "3", "55.75", "37.6");
        assertEquals(12, a.draw2d.hour);
        assertEquals("Aura", a.getTitle().toString());
        assertEquals(280.4, a.draw2d.positions[0], 0.3);
        assertEquals(223.3, a.draw2d.positions[1], 1.0);
        assertTrue(a.zodiac(a.draw2d.positions[0]).endsWith("Capricorn"));
        enterChart(a, "2024", "3", "20", "3", "6", "0", "0", "0");
        assertEquals(0, Math.abs(Draw2D.signedDiff(a.draw2d.positions[0], 0)), 0.1);
    }

    @Test
    public void aTimeRunMovesTheChartMomentUntilReleased() throws Exception {
        // The Moon position is recorded before the run, so a later change proves the run
        // recomputed positions and did not only move timeShift.
        double moon = a.draw2d.positions[1];
        View forward = a.findViewById(R.id.timeRun33);
        touch(forward, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(a.timeRunning);
        // Gives the run time to advance timeShift: at most 20 rounds of 100 ms, ending early once
        // timeShift reaches 1.
        for (int i = 0; i < 20 && a.draw2d.timeShift < 1; i++) {
            Thread.sleep(100);
            idle();
        }
        touch(forward, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(a.timeRunning);
        assertTrue(a.draw2d.timeShift >= 1);
        assertNotEquals(moon, a.draw2d.positions[1], 1e-6);
        double shift = a.draw2d.timeShift;
        // timeRun11 is pressed but stopped with stopTimeRun instead of an ACTION_UP. The following
        // stepBack must then leave timeShift below the value recorded after the forward run.
        touch(a.findViewById(R.id.timeRun11), MotionEvent.ACTION_DOWN, 1, 1);
        a.stopTimeRun();
        a.stepBack();
        assertTrue(a.draw2d.timeShift < shift);
        // After timeAction(3), a single stepForward must set monthShift to exactly 3.
        a.timeAction(3);
        a.stepForward();
        assertEquals(3, a.draw2d.monthShift, 1e-9);
    }

    @Test
    public void filtersRemoveAspectLines() {
        // An orb of 3 makes sure the recomputed chart has aspects, so the show-all click yields a
        // non-empty list.
        a.draw2d.orbValue = 3;
        View panel = a.findViewById(R.id.DynamPlanetAspectAll);
        // Clicking a.strings[219] fills the aspect list and a.strings[220] empties it. Clicking
        // linkSymbols[0] then keeps only entries whose third int is 0.
        button(panel, a.strings[219]).performClick();
        int all = a.draw2d.aspects.size();
        assertTrue(all > 0);
        button(panel, a.strings[220]).performClick();
        assertEquals(0, a.draw2d.aspects.size());
        button(panel, a.draw2d.linkSymbols[0]).performClick();
        for (Object o : a.draw2d.aspects)
            assertEquals(0, ((int[]) o)[2]);
        button(panel, a.strings[219]).performClick();
        // The panel is fetched again after the mode click so the later clicks reach the view that
        // is current after the change.
        button(a.findViewById(R.id.modeRow), a.strings[303]).performClick();
        panel = a.findViewById(R.id.DynamPlanetAspectAll);
        // Toggling objectSymbols[1] clears aspectShown[1] and drops every aspect that has 1 in
        // either of its first two entries.
        button(panel, a.draw2d.objectSymbols[1]).performClick();
        assertFalse(a.draw2d.aspectShown[1]);
        for (Object o : a.draw2d.aspects)
            assertTrue(((int[]) o)[0] != 1 && ((int[]) o)[1] != 1);
        // The view tagged item0 toggles itemEnabled[0]. Only the first entry of each aspect is
        // checked afterwards.
        panel.findViewWithTag("item0").performClick();
        assertFalse(a.draw2d.itemEnabled[0]);
        for (Object o : a.draw2d.aspects)
            assertTrue(((int[]) o)[0] != 0);
    }

    @Test
    public void orbBarSetsTheOrbAndItsText() {
        // Both pairs fit orb = (progress + 100) / 1000: 2900 gives 3 and 400 gives 0.5. The label
        // shows a whole orb without decimals ("Orb = 3").
        a.orbSeek.setProgress(2900);
        assertEquals(3.0, a.draw2d.orbValue, 1e-9);
        assertEquals("Orb = 3", a.seekText.getText().toString());
        a.orbSeek.setProgress(400);
        assertEquals("Orb = 0.5", a.seekText.getText().toString());
    }

    @Test
    public void theWheelTurnsByDragAndItsCentreOpensTheData() {
        // All touches go to fixButton in its own coordinates, with draw2d.size taken as the
        // wheel's extent. A press near the corner at (2, 2) starts a drag, and a move records
        // touchX.
        int size = a.draw2d.size;
        touch(a.fixButton, MotionEvent.ACTION_DOWN, 2, 2);
        assertTrue(a.draw2d.dragging);
        touch(a.fixButton, MotionEvent.ACTION_MOVE, size / 2f, 2);
        assertEquals(size / 2.0, a.draw2d.touchX, 1e-3);
        touch(a.fixButton, MotionEvent.ACTION_UP, size / 2f, 2);
        assertFalse(a.draw2d.dragging);
        // A press at the centre (size/2, size/2) opens screen 18. With startCount set to 1, the
        // same press opens screen 1 instead.
        touch(a.fixButton, MotionEvent.ACTION_DOWN, size / 2f, size / 2f);
        assertEquals(18, a.screenHistory[a.screenIndex]);
        a.startCount = 1;
        touch(a.fixButton, MotionEvent.ACTION_DOWN, size / 2f, size / 2f);
        assertEquals(1, a.screenHistory[a.screenIndex]);
    }

    @Test
    public void modeButtonsAndTheResetToNow() {
        // The mode button's label is a.strings[217] followed by a space and the mode number.
        // Choosing a mode turns autoMode off, and the a.strings[218] button turns it back on.
        button(a.findViewById(R.id.modeRow), a.strings[217] + " 2").performClick();
        assertEquals(2, a.draw2d.mode);
        assertFalse(a.draw2d.autoMode);
        button(a.findViewById(R.id.modeRow), a.strings[218]).performClick();
        assertTrue(a.draw2d.autoMode);
        // A past chart and a non-zero dayShift give the a.strings[209] button something to reset.
        // It must bring year back to the current calendar year, zero dayShift and set chartType 2.
        enterChart(a, "1990", "6", "1", "12", "0", "0", "0", "0");
        a.draw2d.dayShift = 5;
        button(a.findViewById(R.id.chartButtons), a.strings[209]).performClick();
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), a.draw2d.year);
        assertEquals(0, a.draw2d.dayShift, 0);
        assertEquals(2, a.chartType);
        // year is overwritten by hand, so a changed year after runScheduledUpdate shows that the
        // scheduled update recomputes the moment itself.
        a.draw2d.year = 1990;
        a.runScheduledUpdate();
        assertNotEquals(1990, a.draw2d.year);
    }

    @Test
    public void slidersMoveTheChartAndGiveTheScrollBack() {
        // Pressing ts1 marks sliderTouched[0] and turns sliderScroll.on off, so the container does
        // not scroll while the slider is held.
        View ts1 = a.sliderScroll.findViewById(R.id.ts1);
        touch(ts1, MotionEvent.ACTION_DOWN, 0, 5);
        assertTrue(a.sliderTouched[0]);
        assertFalse(a.sliderScroll.on);
        touch(ts1, MotionEvent.ACTION_MOVE, 200, 5);
        // timeShift = dx / (20 · density) · 60. With density 1.0, a 200 px move gives 200 / 20 ·
        // 60 = 600.
        assertEquals(200 / (20 * a.draw2d.density) * 60, a.draw2d.timeShift, 1e-6);
        double moon = a.draw2d.positions[1];
        // A move sent to the scroll container while the slider is held still sets timeShift. The
        // positions stay unchanged until 300 ms of looper time pass, after which the Moon must
        // have moved.
        touch(a.sliderScroll, MotionEvent.ACTION_MOVE, 400, 5);
        assertEquals(400 / (20 * a.draw2d.density) * 60, a.draw2d.timeShift, 1e-6);
        assertEquals(moon, a.draw2d.positions[1], 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertNotEquals(moon, a.draw2d.positions[1], 1e-6);
        // Releasing clears sliderTouched[0] and gives scrolling back to the container, with
        // autoUpdate on again.
        touch(ts1, MotionEvent.ACTION_UP, 200, 5);
        assertFalse(a.sliderTouched[0]);
        assertTrue(a.sliderScroll.on && a.autoUpdate);
        // On screen 19 the thumb is dragged instead: moving thumb 1 to 80% of its width must give
        // a dayShift of 30 ± 1. Releasing it clears both pressed flags and re-enables the overlay.
        a.showScreen(19);
        touch(a.sliderThumbs[1], MotionEvent.ACTION_DOWN, 10, 5);
        assertTrue(a.sliderPressed[1] && a.sliderOverlay.dragging);
        float x = a.sliderThumbs[1].getWidth() * 0.8f;
        touch(a.sliderThumbs[1], MotionEvent.ACTION_MOVE, x, 5);
        assertEquals(30, a.draw2d.dayShift, 1);
        touch(a.sliderThumbs[1], MotionEvent.ACTION_UP, x, 5);
        assertFalse(a.sliderPressed[1] || a.sliderOverlay.dragging);
        assertTrue(a.sliderOverlay.on);
    }

    @Test
    public void timeButtonsChooseTheUnitTheScaleAndTheStep() {
        View row = a.findViewById(R.id.timeRow);
        // a.strings[299] selects unit 2, in which the "+" a.strings[301] step adds 3 to
        // monthShift.
        button(row, a.strings[299]).performClick();
        assertEquals(2, a.timeUnit);
        button(row, "+" + a.strings[301]).performClick();
        assertEquals(3, a.draw2d.monthShift, 1e-9);
        button(row, a.strings[302]).performClick();
        button(row, "-" + a.strings[301]).performClick();
        // After a.strings[302], the "−" step expects −0.25 · 720 / (365.25 / 8) = −0.25 · 720 /
        // 45.65625 ≈ −3.9425.
        assertEquals(-0.25 * 720 / (365.25 / 8), a.draw2d.timeShift, 1e-9);
        button(row, "1:1").performClick();
        assertFalse(a.scaledTimeMode);
        // Entries 562 and 640 must be non-empty in all three language tables. An empty label would
        // make button() match a button without text, or none at all.
        for (int lang = 0; lang < 3; lang++)
            assertFalse(a.readTable(lang)[562].isEmpty() || a.readTable(lang)[640].isEmpty());
        button(row, a.strings[562]).performClick();
        assertEquals(0, a.timeUnit);
        assertEquals(a.strings[562], a.draw2d.selectedTimeText);
        // With unit 0 this fits dayShift = progress − 100: 110 gives 10.
        a.timeSeek.setProgress(110);
        assertEquals(10, a.draw2d.dayShift, 0);
        // Holding timeRun444 starts a run, marks timeScroll pressed and selects step index 3.
        // Releasing it clears both flags.
        View fast = a.findViewById(R.id.timeRun444);
        touch(fast, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(a.timeRunning && a.timeScroll.pressed);
        assertEquals(3, a.timeStepIndex);
        touch(fast, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(a.timeRunning || a.timeScroll.pressed);
        // Holding "+" must select a positive entry of timeSteps[timeUnit] and holding "−" a
        // negative one.
        for (String sign : new String[]{"+", "-"}) {
            View held = button(a.timeScroll, sign);
            touch(held, MotionEvent.ACTION_DOWN, 1, 1);
            assertEquals(sign.equals("+") ? 1 : -1, Math.signum(a.timeSteps[a.timeUnit][a.timeStepIndex]), 0);
            touch(held, MotionEvent.ACTION_UP, 1, 1);
        }
    }

    @Test
    public void refreshButtonsRecomputeAndPressedButtonsGetTheirLookBack() throws Exception {
        View row = a.findViewById(R.id.chartButtons);
        // Before each click dayShift grows by a day, so every refresh button must move the Moon by
        // more than 1 degree. assertNotEquals with a delta fails when the difference is at most
        // that delta.
        for (String name : new String[]{a.strings[267], a.strings[269], a.strings[268], a.strings[266]}) {
            double moon = a.draw2d.positions[1];
            a.draw2d.dayShift += 1;
            button(row, name).performClick();
            assertNotEquals(moon, a.draw2d.positions[1], 1);
        }
        double moon = a.draw2d.positions[1];
        a.draw2d.dayShift += 1;
        // dayShift is bumped without a recompute. A title click with chartType 1, or with
        // chartType 0 and clickRefresh off, must leave positions untouched. Only chartType 0 with
        // clickRefresh on recomputes.
        View title = a.findViewById(R.id.titleText);
        a.chartType = 1;
        title.performClick();
        assertEquals(moon, a.draw2d.positions[1], 0);
        a.settings.clickRefresh = false;
        a.chartType = 0;
        title.performClick();
        assertEquals(moon, a.draw2d.positions[1], 0);
        a.settings.clickRefresh = true;
        title.performClick();
        assertNotEquals(moon, a.draw2d.positions[1], 1);
        // A pressed button shows a ColorDrawable background. The loop polls up to 20 × 50 ms until
        // its usual background is back.
        Button sync = button(row, a.strings[267]);
        touch(sync, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(sync.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        for (int i = 0; i < 20 && sync.getBackground() instanceof android.graphics.drawable.ColorDrawable; i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(sync.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        View panel = a.findViewById(R.id.DynamPlanetAspectAll);
        // The house0 tag hides house 0. The combined a.strings[257] and a.strings[219] button
        // shows it again and stores house0 = true in prefs.
        panel.findViewWithTag("house0").performClick();
        assertFalse(a.settings.houseVisible[0]);
        button(panel, a.strings[257] + " " + a.strings[219]).performClick();
        assertTrue(a.settings.houseVisible[0] && a.prefs.getBoolean("house0", false));
    }
}
