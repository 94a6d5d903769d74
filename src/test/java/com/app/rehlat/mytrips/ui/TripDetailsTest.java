/*
 * Checks that a flight booking and a hotel booking, created on a local AppServer, show up in My
 * Trips and open their detail and payment screens. Each test posts requests to the server to build
 * its bookings, reads the expected values back from the server's own records in server.data, signs
 * in, and then builds MyTripsDashBoardActivity. A row is clicked, started() captures the Intent
 * the click queued, and that Intent is used to build the next activity, whose views are then read
 * with text(). setUp starts the server and tearDown stops it, so every post and screen in a test
 * talks to a fresh server on port 8088.
 */
package com.app.rehlat.mytrips.ui;

import static com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.EMAIL;
import static com.app.rehlat.Screens.await;
import static com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.day;
import static com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.page;
import static com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.post;
import static com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.shows;
import static com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import server.AppServer;

/** A trip of My Trips opens with its details, and its manage actions reach their screens. */
@RunWith(RobolectricTestRunner.class)
public class TripDetailsTest {

    /**
     * Started fresh for each test and stopped in tearDown, so the next test can start its own on
     * the same port.
     */
    AppServer server;
    PreferencesManager prefs;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        // Set in setUp so it is in place before any test posts a booking or builds a screen.
        prefs.setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the activity starts one of the given class (15 s at most). */
    static Intent started(Activity a, Class<?> screen) throws InterruptedException {
        // A one-element array because the lambda can only capture effectively final locals, yet it
        // has to hand the match back out.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each call removes the Intent from the queue, so every pass drains all started
            // activities and keeps the last match. For example, if the dashboard queued some other
            // screen and then the details screen, the other screen is consumed and skipped.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        // Null when await ends without a match; callers assert not-null with a message.
        return found[0];
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the activity's layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aFlightTripOpensWithSegmentsTravellersBaggageFareAndItsETicket() throws Exception {
        String id = post("pnrcreate", "{\"FareSourceCode\":\"F_0_" + day(10) + "_-1_-_1_0_0_KWD\",\"Email\":\"" + EMAIL + "\","
                + "\"Travellers\":[{\"Title\":\"Ms\",\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"PaxType\":\"ADT\"}]}").get("bookingId").getAsString();
        // Marks the booking paid before the ticketing post, so that post has a payment to ticket.
        server.data.approvePayment(id);
        post("ticketing", "{\"BookingId\":\"" + id + "\"}");
        // The expected segment and total come from the server's stored booking, so the assertions
        // follow the same data the app is served.
        JsonObject seg = server.data.bookings.get(id).getAsJsonObject("result").getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject();
        double total = server.data.bookings.get(id).getAsJsonObject("result").getAsJsonObject("totalPriceInfo").get("totalAmountwithMarkUp").getAsDouble();
        // Signs in before the dashboard is built, so the dashboard has a user whose trips it can
        // list.
        signIn(prefs, EMAIL);

        Activity trips = Robolectric.buildActivity(MyTripsDashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTripsDashBoardActivity.class)).setup().get();
        // The dashboard shows the id without its first character: an id like "X123" is shown as
        // "123".
        String number = id.substring(1);
        assertTrue(await(() -> shows(page(trips, 0), number)));
        page(trips, 0).findViewById(R.id.itemTripsFlight).performClick();
        Intent details = started(trips, MytripsFlightDetailsActivity.class);
        assertNotNull("the trip's details open", details);

        Activity d = Robolectric.buildActivity(MytripsFlightDetailsActivity.class, details).setup().get();
        // Waits because the booking id is filled in after the screen's request returns, not during
        // setup().
        assertTrue(await(() -> text(d, R.id.tirpsDetailsFlightsBookingId).equals(number)));
        // the segment, its traveller and its baggage (the check-in allowance, then the airline's answer)
        assertEquals(seg.get("startCity").getAsString() + " - " + seg.get("endCity").getAsString(), text(d, R.id.tirpsDetailsFlights_trip_sector_textview));
        RecyclerView legs = d.findViewById(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView);
        assertEquals(1, legs.getAdapter().getItemCount());
        // a direct flight: its leg tells of no layover
        RecyclerView.ViewHolder leg = legs.getAdapter().createViewHolder(legs, legs.getAdapter().getItemViewType(0));
        legs.getAdapter().bindViewHolder(leg, 0);
        assertTrue(!((TextView) leg.itemView.findViewById(R.id.itemitinerary_stop_layout_strip)).getText().toString().contains(d.getString(R.string.layout_at)));
        assertTrue(text(d, R.id.tirpsDetailsFlightsConfirmTravellerName).contains("Sara Ahmed"));
        // the travellers list: each name after its own number
        d.findViewById(R.id.tirpsDetailsFlightsConfirmTravellersListTextView).performClick();
        Dialog travellers = ShadowDialog.getLatestDialog();
        // Lays out the dialog's views so the RecyclerView has children; without this,
        // getChildAt(0) would have nothing to return.
        MyTripsDashBoardActivityTest.layout(travellers.getWindow().getDecorView());
        RecyclerView pax = travellers.findViewById(R.id.tripDetails_travellersList);
        // texts collects the row's TextView strings in view order, so the list also checks that
        // the number label comes before the name.
        assertEquals(java.util.Arrays.asList(d.getString(R.string.traveller) + " 1: ", "Sara Ahmed (ADT)"), MyTripsDashBoardActivityTest.texts(pax.getChildAt(0), new java.util.ArrayList<>()));
        travellers.dismiss();
        // Only the first word of the allowance is compared. For example, "30 Kg" gives "30", and
        // the view must end with "30 " plus the app's kg string.
        String bags = seg.get("adtbg").getAsString();
        assertTrue(text(d, R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg), text(d, R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).endsWith(bags.split(" ")[0] + " " + d.getString(R.string.kg)));
        // Waits, unlike the check above it, because this view is updated only after a further
        // answer arrives.
        assertTrue(await(() -> text(d, R.id.tirpsDetailsFlightsOnwardbaggage_textview).endsWith(bags.split(" ")[0] + " " + d.getString(R.string.kg))));
        // the fare: what the card paid
        d.findViewById(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        String shown = ((TextView) price.findViewById(R.id.tripdetailsfarebreakup_total_price)).getText().toString();
        // The cast to int drops the fraction, so 123.456 becomes "123", which matches however many
        // decimals the dialog prints.
        assertTrue(shown, shown.contains(String.valueOf((int) total)));
        price.dismiss();
        // manage: the e-ticket opens in the app's web page
        d.findViewById(R.id.tripdetails_ticketllyt).performClick();
        // Read right after the click, with no waiting, so the click must start the web screen
        // directly.
        Intent ticket = shadowOf(d).getNextStartedActivity();
        assertEquals("com.app.rehlat.common.ui.DynamicWebViewActivity", ticket.getComponent().getClassName());
        assertTrue(ticket.getStringExtra("target").endsWith("/eticket/" + number));
        // the back arrow shows, and a touch on it (through the ticket-failing screen's home button above it) goes back
        View back = d.findViewById(R.id.trips_details_hotels_back_btn);
        assertTrue(back.isShown());
        com.app.rehlat.freshdesk.ui.SupportScreenActivityTest.tap(back);
        // Runs the main looper's queued work so the back tap has finished the activity before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(d.isFinishing());
    }

    @Test
    public void aPriceLockedTripOpensItsPaymentAndAHotelTripItsDetails() throws Exception {
        String locked = post("pnrcreate", "{\"FareSourceCode\":\"F_0_" + day(9) + "_-1_-_1_0_0_KWD\",\"Email\":\"" + EMAIL + "\","
                + "\"Travellers\":[{\"Title\":\"Ms\",\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"PaxType\":\"ADT\"}]}").get("bookingId").getAsString();
        server.data.approvePayment(locked);
        // The lock is requested by record locator, which is the booking id without its first
        // character, as shown in the list.
        post("getpricelockapicall", "{\"RecLoc\":\"" + locked.substring(1) + "\"}");
        String hotel = post("savebookings", "{\"HotelCode\":\"H1001\",\"CheckInDate\":\"" + day(20) + "\",\"CheckOutDate\":\"" + day(22)
                + "\",\"Rooms\":[{\"Adults\":2}],\"Email\":\"" + EMAIL + "\"}").get("hotelBookingId").getAsString();
        // The rate key is taken from the server's first answer so the room confirmation below
        // names the room the server held.
        String rateKey = server.data.bookings.get(hotel).getAsJsonObject("room").get("rateKey").getAsString();
        // The hotel id goes in unquoted, as a number, after its first character is dropped.
        post("savebookings", "{\"HotelBookingId\":" + hotel.substring(1) + ",\"Email\":\"" + EMAIL + "\",\"MobileNumber\":\"55123456\",\"BookingConfirmationRoomList\":[{\"RoomId\":1,\"RateKey\":\""
                + rateKey + "\",\"Pax\":[{\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"Gender\":\"Female\",\"Age\":30},{\"FirstName\":\"Omar\",\"LastName\":\"Ahmed\",\"Gender\":\"Male\",\"Age\":32}]}]}");
        // the stay is held to be paid later
        post("hotelconfirmbooking", "{\"BookingId\":\"" + hotel + "\",\"is_paylater\":true}");
        signIn(prefs, EMAIL);

        Activity trips = Robolectric.buildActivity(MyTripsDashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTripsDashBoardActivity.class)).setup().get();
        assertTrue(await(() -> shows(page(trips, 0), locked.substring(1))));
        // the locked fare's row goes to the lock's payment
        page(trips, 0).findViewById(R.id.itemTripsFlight).performClick();
        // The same row id as in the flight test, but for a locked fare the click starts the lock's
        // payment screen instead of the details screen.
        assertNotNull("price-lock payment opens", started(trips, com.app.rehlat.payment.ui.PriceLockConfirmationActivity.class));

        // the hotel's row opens its booking details, asked of the server by the booking's number
        trips.findViewById(R.id.ll_trip_hotels).performClick();
        assertTrue(await(() -> shows(trips.getWindow().getDecorView(), "Marina Bay Hotel")));
        // findViewById returns the first row carrying this id.
        android.view.View row = trips.getWindow().getDecorView().findViewById(R.id.hotelTripRowLlyt);
        row.performClick();
        Intent details = started(trips, com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity.class);
        assertNotNull("hotel booking details open", details);
        org.json.JSONObject info = new org.json.JSONObject(details.getStringExtra("mytripshotel_details_object")).getJSONObject("hotelInfo");
        // Keeps only the digits of the booking id, so "X42" becomes 42, and compares that with the
        // hotel id in the Intent's JSON extra.
        assertEquals(Integer.parseInt(hotel.replaceAll("[^0-9]", "")), info.getInt("id"));
        // the booking screen shows the hotel, its room and its two guests as the server answered them
        Activity h = Robolectric.buildActivity(com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity.class, details).setup().get();
        assertEquals("Marina Bay Hotel", text(h, R.id.hotelRoomTv));
        // The trailing space makes a count such as "10 Rooms" fail where a bare "1" prefix would
        // pass.
        assertTrue(text(h, R.id.noOfRooms_text), text(h, R.id.noOfRooms_text).startsWith("1 "));
        assertTrue(text(h, R.id.noOfRooms_guest), text(h, R.id.noOfRooms_guest).startsWith("2 "));
        assertEquals(1, ((RecyclerView) h.findViewById(R.id.listOfRommsRecyclerView)).getAdapter().getItemCount());
        assertTrue(text(h, R.id.hotelPaymentConfirmHadaNiceday), text(h, R.id.hotelPaymentConfirmHadaNiceday).contains("Sara Ahmed"));
        // one rating bar, with the hotel's five stars
        assertEquals(5.0f, ((android.widget.RatingBar) h.findViewById(R.id.hotel_rating)).getRating(), 0.01f);
        // Only hotel_rating carries the stars; these two other rating views must stay hidden.
        assertEquals(android.view.View.GONE, h.findViewById(R.id.hotelRatingbar).getVisibility());
        assertEquals(android.view.View.GONE, h.findViewById(R.id.rateMHotel).getVisibility());
        // held unpaid: the pay-later card shows with its Pay now, and paying now opens the pay-later payment with its payment ways
        assertTrue(h.findViewById(R.id.total_amount_paylater_layout).isShown());
        h.findViewById(R.id.paynow).performClick();
        Intent later = started(h, com.app.rehlat.hotels.payment.HotelsPaymentLaterActivity.class);
        assertNotNull("pay-later payment opens", later);
        RecyclerView ways = Robolectric.buildActivity(com.app.rehlat.hotels.payment.HotelsPaymentLaterActivity.class, later).setup().get().findViewById(R.id.lst_payment_indicator);
        // Waits for the adapter to be set and non-empty, because the payment methods arrive from
        // the server after setup().
        assertTrue(await(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() > 0));
    }
}
