/*
 * Starts MainActivity the way every test here does, and checks what a first launch and a second
 * launch show.
 */
package com.beldatix.horoscope.aura.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * setup() takes the activity through create, start and resume, and idling the main looper runs
     * the work it posted, so callers get a settled screen.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartShowsTheFirstPageAndTheNextTheChart() {
        MainActivity first = start();
        assertEquals(25, first.screenHistory[first.screenIndex]);
        assertEquals(View.VISIBLE, first.findViewById(R.id.mainLayout).getVisibility());
        // The first page's seek text begins with the default orb, 1.5.
        assertTrue(first.seekText.getText().toString().startsWith("Orb = 1.5"));
        // Robolectric keeps shared preferences for the whole test, so the second activity sees
        // what the first saved and opens on chart screen 1 instead of screen 25.
        MainActivity next = start();
        assertEquals(1, next.screenHistory[next.screenIndex]);
        assertEquals(View.VISIBLE, next.findViewById(R.id.panelChart).getVisibility());
        assertTrue(next.draw2d.getParent() != null);
    }
}
