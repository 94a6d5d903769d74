/*
 * Walks the home flight form as a user fills it in, against the stub server on port 8088. The
 * steps are airport search for origin and destination, the fare calendar for the date, the
 * travellers dialog and then the search button. texts and fares read visible text out of view
 * trees, and pickAirport drives the airport picker. After the search, the test checks the stored
 * preferences, builds the results screen from the started intent to check the listed total, and
 * reads the recent-search table on a separate thread.
 */
package com.app.rehlat.home.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights2.dto.FlightSearch;
import com.app.rehlat.flights2.ui.FlightFareCalendarActivity;
import com.app.rehlat.flights2.ui.FlightResultsTest;
import com.app.rehlat.flights2.ui.FlightSrpActivity;
import com.app.rehlat.flights2.util.DatabaseClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** The flight search form on home's flight tab, run as a user fills it in. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchFormTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects the text of every visible TextView under view, depth first in child order;
     * EditTexts count too, since they are TextViews.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Returning here skips the whole subtree, so rows inside a hidden group never add text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The distinct fares the calendar's day cells show. */
    private static java.util.Set<String> fares(View view) {
        java.util.Set<String> out = new java.util.HashSet<>();
        // Only visible tv_price cells whose text is digits and commas count, so blank or
        // placeholder cells are ignored; the cast assumes tv_price is a TextView. The set keeps
        // each fare once, so many days at 95 give one entry.
        if (view.getId() == R.id.tv_price && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().matches("[0-9,]+")) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(fares(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** Types into the airport search and picks the first answer; returns the answers shown. */
    private List<String> pickAirport(Activity home, String typed) throws Exception {
        View frame = home.findViewById(R.id.home_frame);
        // et_from is looked for inside home_frame only after the departure row was clicked, so it
        // is waited for, up to 3 seconds.
        assertTrue("airport search opens", waitFor(() -> frame.findViewById(R.id.et_from) != null, 3000));
        ((EditText) frame.findViewById(R.id.et_from)).setText(typed);
        RecyclerView list = frame.findViewById(R.id.rv_search_results);
        assertTrue("server's airports listed for " + typed,
                waitFor(() -> list.getChildCount() > 0, 8000));
        // Texts are read before the first row is clicked, giving the answers as listed for the
        // typed query.
        List<String> shown = texts(list);
        list.getChildAt(0).performClick();
        // Idling the main looper for 300 ms lets work posted by the pick run before the next step.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return shown;
    }

    @Test
    public void fillsTheFormAndStartsTheSearch() throws Exception {
        // a fresh install: no search stored yet
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        home.findViewById(R.id.ll_flight).performClick();

        home.findViewById(R.id.ll_f_departure_airport).performClick();
        // before anything is typed the domain's popular airports are offered, with their city and country
        assertTrue(waitFor(() -> texts(home.findViewById(R.id.rv_popular_search)).contains("Kuwait,Kuwait"), 3000));
        // pickAirport runs twice with no row click in between; the checks on tv_f_from and tv_f_to
        // show that the second pick fills the destination.
        String from = pickAirport(home, "Kuw").toString();
        assertTrue(from, from.contains("KWI"));
        String to = pickAirport(home, "Dub").toString();
        assertTrue(to, to.contains("DXB") && to.contains("Dubai,United Arab Emirates"));
        assertTrue(((TextView) home.findViewById(R.id.tv_f_from)).getText().toString().startsWith("KWI"));
        assertTrue(((TextView) home.findViewById(R.id.tv_f_to)).getText().toString().startsWith("DXB"));

        // a user's pause, in which the route's fares asked for as it was picked come in
        waitFor(() -> false, 1500);
        // the fare calendar opens on the search, then the chosen date comes back to the form
        home.findViewById(R.id.ll_f_dep_date).performClick();
        // The intent started for a result is used both to build the calendar and, later, to key
        // its result back to home.
        Intent calendarIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(FlightFareCalendarActivity.class.getName(), calendarIntent.getComponent().getClassName());
        Activity calendar = Robolectric.buildActivity(FlightFareCalendarActivity.class, calendarIntent).setup().get();
        View months = calendar.findViewById(R.id.rv_months);
        assertTrue("calendar months shown",
                waitFor(() -> months.getVisibility() == View.VISIBLE && texts(months).size() > 0, 8000));
        // each day shows the server's cheapest fare of that day (in USD here): KWI-DXB is Jazeera's 95 on its days, else Emirates' 160
        waitFor(() -> fares(months).size() >= 2, 8000);
        // The sets are compared for equality, so a third fare on any day, or a missing one, fails
        // the test.
        assertEquals("the server's fares per day", new java.util.HashSet<>(java.util.Arrays.asList("95", "160")), fares(months));
        FlightResultsTest.tap(calendar.findViewById(R.id.tv_select_date));
        waitFor(calendar::isFinishing, 3000);
        // Robolectric does not pass a result from one built activity to another, so the calendar's
        // result code and data are handed to home by hand.
        shadowOf(home).receiveResult(calendarIntent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        // travellers: 2 adults, 1 child, 1 infant, in business
        home.findViewById(R.id.ll_f_traveller).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog pax = ShadowDialog.getLatestDialog();
        // One tap per plus button gives the 2, 1 and 1 asserted below, so the dialog starts from
        // one adult and no children or infants.
        FlightResultsTest.tap(pax.findViewById(R.id.tv_adult_cnt_plus));
        FlightResultsTest.tap(pax.findViewById(R.id.tv_child_cnt_plus));
        FlightResultsTest.tap(pax.findViewById(R.id.tv_infant_cnt_plus));
        ((android.view.ViewGroup) pax.findViewById(R.id.rg_flight_class)).getChildAt(1).performClick();
        FlightResultsTest.tap(pax.findViewById(R.id.tv_done));

        home.findViewById(R.id.tv_F_search).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The 500 ms idle after the search click lets the start of the results screen be recorded
        // before it is read here.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("search started", next);
        assertEquals(FlightSrpActivity.class.getName(), next.getComponent().getClassName());
        PreferencesManager prefs = PreferencesManager.instance(home);
        assertEquals("KWI", prefs.getDepAirportCode());
        assertEquals("DXB", prefs.getArrAirportCode());
        assertEquals(2, prefs.getAdultCount());
        assertEquals(1, prefs.getChildCount());
        assertEquals(1, prefs.getInfantCount());
        // the results list the business cabin's fare: Emirates' 540 USD a seat (the child pays 75%, the infant 10%), not its economy 160
        Activity srp = Robolectric.buildActivity(FlightSrpActivity.class, next).setup().get();
        RecyclerView rows = srp.findViewById(R.id.rv_flights_srp);
        assertTrue("results listed", waitFor(() -> rows.getChildCount() > 0, 15000));
        String fares = texts(rows).toString();
        // 1539.00 is 2 × 540 + 0.75 × 540 + 0.10 × 540 = 1080 + 405 + 54; the absence of Jazeera
        // shows its flight is not among the business results.
        assertTrue(fares, fares.contains("1539.00") && !fares.contains("Jazeera"));

        // kept as a recent search
        List<String> codes = new ArrayList<>();
        // The read runs on its own thread and join waits for it, so codes is complete before the
        // assertion and the additions are visible here.
        Thread read = new Thread(() -> {
            for (FlightSearch s : DatabaseClient.getInstance(home).getAppDatabase().flightSearchDao().getAllAirports()) codes.add(s.getAirportCode());
        });
        read.start();
        read.join();
        assertTrue(codes.toString(), codes.contains("KWI") && codes.contains("DXB"));
    }
}
