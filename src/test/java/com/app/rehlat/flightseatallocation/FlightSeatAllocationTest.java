/*
 * Robolectric test of the seat step after the flight review, run against a stub server that is
 * started and stopped around each test. With seat selection switched on in the preferences, Book
 * now starts the seat-map activity, which the test builds from the captured intent. It then checks
 * the fare notes for repeats and checks that the seat grid lines up by column. It taps the first
 * seat and checks the rise in the shown total, then continues to payment and reads the seat and
 * its amount from the booking on the server.
 */
package com.app.rehlat.flightseatallocation;

import static com.app.rehlat.flights2.ui.FlightReviewTest.bookNow;
import static com.app.rehlat.flights2.ui.FlightReviewTest.fillTraveller;
import static com.app.rehlat.flights2.ui.FlightReviewTest.openReview;
import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights2.adapters.CancellationAdapter;
import com.app.rehlat.payment.ui.PaymentLayoutActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import server.AppServer;

/** After the review, the seat map of the flight; a chosen seat adds its price and is saved on the PNR. */
@RunWith(RobolectricTestRunner.class)
public class FlightSeatAllocationTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // A new server on port 8088 for each test, so the single booking read at the end belongs
        // to this flow.
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosesASeatThatIsSavedOnThePnr() throws Exception {
        // seat selection switched on, as the app's settings keep it
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setFlightsSeatsEnabled(true);
        // The seat preference is written before the review opens, so Book now leads to the seat
        // map.
        Activity review = openReview();
        fillTraveller(review);
        bookNow(review);
        Intent[] next = new Intent[1];
        // Polls up to 10000 ms for the activity Book now starts; the one-element array keeps the
        // intent for the lambda.
        assertTrue("the seat map opens", waitFor(() -> (next[0] = shadowOf(review).getNextStartedActivity()) != null, 10000));
        assertEquals(FlightSeatAllocationDashboardActivity.class.getName(), next[0].getComponent().getClassName());

        Activity seats = Robolectric.buildActivity(FlightSeatAllocationDashboardActivity.class, next[0]).setup().get();
        RecyclerView map = seats.findViewById(R.id.lst_items);
        // Waits up to 3000 ms for the map to lay out its first rows.
        assertTrue("seats shown", waitFor(() -> map.getChildCount() > 0, 3000));
        // the fare details of the seat screen: the cancellation tab lists its notes, each once
        seats.findViewById(R.id.info_imageview).performClick();
        RecyclerView notes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_canc_notes);
        List<String> shown = ((CancellationAdapter) notes.getAdapter()).getNotes();
        // A LinkedHashSet keeps the first of each note in order, so the lists are equal only with
        // no repeats: [a, b, a] becomes [a, b] and fails.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(shown)), shown);
        ShadowDialog.getLatestDialog().dismiss();
        // each row fills the grid's width, its seats and spacers under those of the row before (under their letters)
        int span = ((GridLayoutManager) map.getLayoutManager()).getSpanCount();
        // The item count is a whole number of rows, so no row is short.
        assertEquals(0, map.getAdapter().getItemCount() % span);
        // Each cell has the same view type as the cell one span earlier, which is the same column
        // in the row above.
        for (int i = span; i < map.getAdapter().getItemCount(); i++)
            assertEquals("cell " + i, map.getAdapter().getItemViewType(i - span), map.getAdapter().getItemViewType(i));
        TextView total = seats.findViewById(R.id.reviewbookingprice);
        // The total is parsed as a plain number, so any other text in the view would make
        // parseDouble throw.
        double before = Double.parseDouble(total.getText().toString());
        // the first seat, 1A: extra leg room, 8 USD on the server
        View first = null;
        // Takes the first laid-out child that has a seat image, skipping children without one.
        for (int i = 0; i < map.getChildCount() && first == null; i++) first = map.getChildAt(i).findViewById(R.id.img_seat);
        first.performClick();
        // The condition is never true, so this is a fixed 300 ms pause for the total to update.
        waitFor(() -> false, 300);
        // The expected rise is 2.456, checked within 0.01 because the screen rounds the total to
        // two decimals.
        double after = Double.parseDouble(total.getText().toString());
        // the screen shows the total to two decimals
        assertEquals(before + 2.456, after, 0.01);

        // Continue starts payment, which the server must see before the booking is read.
        seats.findViewById(R.id.traveller_flight_details_continue_layout).performClick();
        Intent[] pay = new Intent[1];
        assertTrue("the payment screen opens", waitFor(() -> (pay[0] = shadowOf(seats).getNextStartedActivity()) != null, 10000));
        assertEquals(PaymentLayoutActivity.class.getName(), pay[0].getComponent().getClassName());
        JsonObject booking = server.data.bookings.values().iterator().next();
        // The booking's first seat entry records the tapped seat as "1A".
        assertEquals("1A", booking.getAsJsonArray("seats").get(0).getAsJsonObject().get("SeatSelection").getAsString());
        // The seat amount is stored unrounded, so the check uses a tolerance of 0.0005.
        assertEquals(2.456, booking.get("seatAmount").getAsDouble(), 0.0005);
    }
}
