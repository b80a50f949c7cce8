/*
 * Tests the place search and the GPS fix. Setup selects position 0 and fills three date fields.
 * search() types a name, clicks search and waits for the scan to end, then returns the rows in
 * a.searchResults. The tests click a row and check the latitude, longitude and time-zone fields,
 * draw2d and the saved cityRecord.
 */
package com.beldatix.horoscope.aura.plus;

import static com.beldatix.horoscope.aura.plus.ChartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {
    MainActivity a;

    @Before
    public void start() {
        a = StartTest.start();
        a.selectPosition(0);
        ((TextView) a.findViewById(R.id.eGod)).setText("2000");
        ((TextView) a.findViewById(R.id.eMes)).setText("1");
        ((TextView) a.findViewById(R.id.eDen)).setText("15");
    }

    /** Types a name, presses the search button and waits for the scan's last word. */
    LinearLayout search(String name) throws Exception {
        a.searchBar.setProgress(0); // a previous scan's full bar would end the wait at once
        ((TextView) a.findViewById(R.id.NazvGoroda)).setText(name);
        a.findViewById(R.id.searchButton).performClick();
        // The wait ends when the bar reaches 138606, when the progress view is no longer visible,
        // or after 300 rounds of 50 ms (about 15 s). The extra 100 ms and idle let the last rows
        // and status be posted.
        for (int i = 0; i < 300 && a.searchBar.getProgress() < 138606 && a.searchProgress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        Thread.sleep(100);
        idle();
        return a.searchResults;
    }

    @Test
    public void aFoundCityFillsThePlaceAndIsKept() throws Exception {
        LinearLayout rows = search("paris");
        // Three children: a first row with id 998899 and two city rows, matching the status that
        // ends in ": 2.". Clicking row 1 fills the fields from that city and stores a cityRecord
        // that names its zone.
        assertEquals(3, rows.getChildCount());
        assertEquals(998899, rows.getChildAt(0).getId());
        String status = a.searchStatus.getText().toString();
        assertTrue(status, status.endsWith(": 2."));
        rows.getChildAt(1).performClick();
        assertEquals(48.856, Double.parseDouble(a.field(R.id.eLat)), 0.01);
        assertEquals(2.352, Double.parseDouble(a.field(R.id.eLon)), 0.01);
        assertEquals("1", a.field(R.id.eTz));
        assertEquals(48.856, a.draw2d.latitude, 0.01);
        assertTrue(a.prefs.getString("cityRecord", "").contains("Europe/Paris"));
    }

    @Test
    public void aNameThatMatchesNothingSaysSoAndManyMatchesStopAtThirty() throws Exception {
        // A name with no match must set status a.strings[50] and hide the progress view.
        search("xyzzy");
        assertEquals(a.strings[50], a.searchStatus.getText().toString());
        assertEquals(View.GONE, a.searchProgress.getVisibility());
        // "an" yields 31 children, which is the extra first row plus 30 cities. The status then
        // ends with a.strings[49].
        LinearLayout rows = search("an");
        assertEquals(31, rows.getChildCount());
        assertTrue(a.searchStatus.getText().toString().endsWith(a.strings[49]));
    }

    @Test
    public void applyAtOnceMovesTheChartToTheCityAndShowsIt() throws Exception {
        ((CheckBox) ((LinearLayout) a.findViewById(R.id.inputLayout)).getChildAt(2)).setChecked(true);
        LinearLayout rows = search("москва");
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals(55.75, a.draw2d.latitude, 0.05);
        assertTrue(a.placeFormat.placeName.startsWith("Москва / Moscow"));
        assertEquals(1, a.screenHistory[a.screenIndex]);
    }

    @Test
    public void aLocationFixFillsThePlace() {
        // Permissions are granted and GPS enabled before afterStartup, which listens for updates.
        // The simulated fix must reach draw2d and be kept as the same Location instance in
        // lastLocation.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        a.afterStartup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        shadowOf(manager).simulateLocation(fix);
        idle();
        assertEquals(-33.87, a.draw2d.latitude, 1e-6);
        assertEquals(151.21, a.draw2d.longitude, 1e-6);
        assertEquals(fix, a.lastLocation);
    }
}
