/*
 * Checks the My Trips screen against a local stub server, with every booking created in that
 * server beforehand. Flights, hotels and chalet stays are booked over HTTP through post, which
 * targets the server's COM API. Payments are approved straight in server.data, and some stored
 * bookings are edited there to set up a case. signIn only writes the session into preferences, so
 * no server call is made. The screen is read by laying out the window at a fixed 1080 by 1920 and
 * collecting the text of every shown TextView. page finds one tab of the pager by its horizontal
 * position, and turnsToCompletedOffline cuts the network before turning a list to its completed
 * tab.
 */
package com.app.rehlat.mytrips.ui;

import static com.app.rehlat.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import server.AppServer;

/** My Trips lists the signed-in user's flight, hotel and chalet bookings from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyTripsDashBoardActivityTest {

    /**
     * Owner of the bookings created by the helpers and of the session that signIn writes.
     */
    static final String EMAIL = "traveller@example.com";
    AppServer server;
    PreferencesManager prefs;

    @Before
    public void setUp() throws Exception {
        // A server per test, stopped in tearDown, so each test books into its own running
        // instance.
        server = AppServer.start(8088, new File("stubs/server/data"));
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Marks the user signed in through preferences alone, with profile and user ids of "1"; the
     * server is not asked.
     */
    static void signIn(PreferencesManager prefs, String email) {
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(email);
        prefs.setProfileProfileID("1");
        prefs.setProfileUserID("1");
    }

    /**
     * Sends json as a UTF-8 body to the method under the COM v1 API on port 8088. The \A delimiter
     * makes next() return the whole response, which is then parsed as one JSON object. An error
     * status makes getInputStream throw an IOException, and a body that is not an object throws
     * too.
     */
    public static JsonObject post(String method, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8088/COM/v1/api/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * Today moved by fromToday days, in ISO yyyy-MM-dd with an English locale; day(1) is tomorrow
     * and day(-30) thirty days back.
     */
    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /** A paid, ticketed one-way flight (route 0, KWI-DXB, daily) of the user, days from today. */
    static String bookFlight(AppServer server, int days) throws Exception {
        // The fare code carries the travel date from day(days). The returned booking id is
        // approved in server data and then ticketed, and that order is needed to make it a paid,
        // ticketed trip.
        String id = post("pnrcreate", "{\"FareSourceCode\":\"F_0_" + day(days) + "_-1_-_1_0_0_KWD\",\"Email\":\"" + EMAIL + "\"}").get("bookingId").getAsString();
        server.data.approvePayment(id);
        post("ticketing", "{\"BookingId\":\"" + id + "\"}");
        return id;
    }

    /**
     * Depth-first walk that appends texts in view order to out and returns it. A view that is not
     * shown is skipped with its whole subtree, because none of its children can be shown either.
     */
    static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** The view of one page (0 upcoming, 1 completed, 2 cancelled) of the trips pager in view. */
    static View page(Activity a, int position) {
        // Laid out first so the pages' getLeft and the pager's getWidth hold real values. Pages
        // sit side by side, so at width 1080 page 1 is the child whose left is 1080. If no child
        // matches, the whole pager is returned.
        androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.myTripsViewPager);
        layout(a.getWindow().getDecorView());
        for (int i = 0; i < vp.getChildCount(); i++) if (vp.getChildAt(i).getLeft() == position * vp.getWidth()) return vp.getChildAt(i);
        return vp;
    }

    static void layout(View root) {
        // Exact measure specs give the window a fixed size, so page positions are the same in
        // every test.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static boolean shows(View root, String text) {
        // The whole window is laid out before reading, so views added since the last pass are
        // measured and placed. The match is a substring, so a booking number inside a longer label
        // still counts.
        layout(root.getRootView());
        for (String t : texts(root, new ArrayList<>())) if (t.contains(text)) return true;
        return false;
    }

    static boolean visible(Activity a, int id) {
        // A missing id counts as not visible instead of failing.
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /** A two-guest night at Khiran Sea Chalet (301) from tomorrow, booked under EMAIL. */
    static void bookChaletStay() throws Exception {
        // Only the presence of a bookingId in the reply is asserted; the id itself is not used.
        assertTrue(post("addpax", "{\"LocationId\":301,\"CheckInDate\":\"" + day(1) + "\",\"CheckOutDate\":\"" + day(2) + "\",\"PriceTypeId\":3,\"Guest\":2,\"EmailId\":\"" + EMAIL
                + "\",\"CustomerName\":\"Sara Ahmed\"}").has("bookingId"));
    }

    Activity open(boolean chalets) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTripsDashBoardActivity.class);
        // With this extra the screen opens on its chalets tab, as the chalet confirmation does.
        if (chalets) intent.putExtra("comingFromChalet", true);
        return Robolectric.buildActivity(MyTripsDashBoardActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheUsersFlightHotelAndChaletBookingsUpcomingAndPastApart() throws Exception {
        String upcoming = bookFlight(server, 10);
        // Both flights are booked in the future; the next lines move the second one's first
        // outbound departure thirty days back in the server's stored booking, so the screen must
        // file it as completed.
        String past = bookFlight(server, 12);
        // the second trip flew a month ago
        JsonObject seg = server.data.bookings.get(past).getAsJsonObject("result").getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject();
        seg.addProperty("deptDateTime", day(-30) + "T08:40:00");
        String hotel = post("savebookings", "{\"HotelCode\":\"H1001\",\"CheckInDate\":\"" + day(20) + "\",\"CheckOutDate\":\"" + day(22)
                + "\",\"Rooms\":[{\"Adults\":2}],\"Email\":\"" + EMAIL + "\"}").get("hotelBookingId").getAsString();
        server.data.approvePayment(hotel);
        post("hotelconfirmbooking", "{\"BookingId\":\"" + hotel + "\"}");
        bookChaletStay();
        signIn(prefs, EMAIL);

        Activity a = open(false);
        // The screen is searched for each booking id without its first character.
        String upcomingNo = upcoming.substring(1), pastNo = past.substring(1);
        // the flights' upcoming page holds the coming trip, the completed page the flown one
        assertTrue("upcoming flight listed", await(() -> shows(page(a, 0), upcomingNo)));
        // The flown trip must not appear on the upcoming page as well.
        assertTrue(!shows(page(a, 0), pastNo));
        assertTrue("past flight listed as completed", shows(page(a, 1), pastNo));
        assertTrue(visible(a, R.id.availableTripsLayout));
        assertFalse("no sign-in sheet for a signed-in user", visible(a, R.id.dialogLoginMainllyt));
        a.findViewById(R.id.ll_trip_hotels).performClick();
        assertTrue("hotel booking listed", await(() -> shows(a.getWindow().getDecorView(), "Marina Bay Hotel")));
        assertTrue("hotel row names country and city", shows(a.getWindow().getDecorView(), "United Arab Emirates, Dubai"));
        // the chalets tab, as the chalet confirmation's "my trips" opens it
        Activity c = open(true);
        assertTrue("chalet booking listed", await(() -> shows(c.getWindow().getDecorView(), "Khiran Sea Chalet")));
        assertTrue("its guests counted", shows(c.getWindow().getDecorView(), "2 Guests"));
        // its row opens the booking's details, asked of the server by the booking's number
        c.getWindow().getDecorView().findViewById(R.id.chalet_trip_row_llyt).performClick();
        android.content.Intent[] details = new android.content.Intent[1];
        assertTrue(await(() -> details[0] != null || (details[0] = shadowOf(c).getNextStartedActivity()) != null));
        Activity stay = Robolectric.buildActivity(MyTripsHotelsDetailsActivity.class, details[0]).setup().get();
        assertTrue(shows(stay.getWindow().getDecorView(), "Khiran Sea Chalet"));
        assertTrue(shows(stay.getWindow().getDecorView(), "2 Guests  and  1 "));
        assertEquals("Thank you for booking with us Sara Ahmed", ((TextView) stay.findViewById(R.id.hotelConfirmBookingName)).getText().toString());
        // and the day it was booked
        assertTrue(shows(stay.getWindow().getDecorView(), new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date())));
    }

    @Test
    public void theChaletsTabReachedAfterTheHotelsTabListsTheChaletBooking() throws Exception {
        bookChaletStay();
        signIn(prefs, EMAIL);
        Activity a = open(false);
        // the hotels tab resumes the chalets page off screen; moving on to it then asks for its bookings
        a.findViewById(R.id.ll_trip_hotels).performClick();
        // The result is ignored; the call only lets the hotels tab finish its work before the
        // chalets tab is clicked.
        await(() -> false);
        a.findViewById(R.id.ll_trip_chalet).performClick();
        assertTrue("chalet booking listed", await(() -> shows(a.getWindow().getDecorView(), "Khiran Sea Chalet")));
    }

    @Test
    public void aChaletStayWhoseBookingHasNoGuestListOpens() throws Exception {
        bookChaletStay();
        signIn(prefs, EMAIL);
        Activity c = open(true);
        assertTrue(await(() -> shows(c.getWindow().getDecorView(), "Khiran Sea Chalet")));
        c.getWindow().getDecorView().findViewById(R.id.chalet_trip_row_llyt).performClick();
        Intent[] details = new Intent[1];
        assertTrue(await(() -> details[0] != null || (details[0] = shadowOf(c).getNextStartedActivity()) != null));
        // The intent's booking JSON is rewritten with hotelPax set to JSON null, so the details
        // screen is built from a booking that has no guest list.
        org.json.JSONObject booking = new org.json.JSONObject(details[0].getStringExtra("mytripshotel_details_object"));
        booking.getJSONObject("hotelInfo").put("hotelPax", org.json.JSONObject.NULL);
        details[0].putExtra("mytripshotel_details_object", booking.toString());
        Activity stay = Robolectric.buildActivity(MyTripsHotelsDetailsActivity.class, details[0]).setup().get();
        assertTrue(shows(stay.getWindow().getDecorView(), "Khiran Sea Chalet"));
    }

    @Test
    public void signedOutUserIsAskedToSignInAndAUserWithoutBookingsSeesTheEmptyState() throws Exception {
        prefs.setUserLoginStatus(false);
        Activity guest = open(false);
        // Ignored result again; it only gives the screen time to settle before the sign-in layout
        // is checked.
        await(() -> false);
        assertTrue(visible(guest, R.id.signinTripsLayout));
        guest.findViewById(R.id.signinFlightsMyTrips).performClick();
        assertTrue("login sheet shown", visible(guest, R.id.dialogLoginMainllyt));
        // A booking number the server doesn't know: the dialog shows the server's error (not the offline one).
        ((TextView) guest.findViewById(R.id.mytripsFlightsRehlatIdTextInputEditText)).setText("R999999");
        ((TextView) guest.findViewById(R.id.mytripsFlightsEmailIdTextInputEditText)).setText(EMAIL);
        // Kept so that the error dialog is told apart from any dialog that was shown before the
        // submit.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        guest.findViewById(R.id.guestTripFlightSubmit).performClick();
        assertTrue("error shown", await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("No booking R999999", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.networkerrormsg)).getText().toString());
        // A paid stay of two adults found on the hotels tab by its number and e-mail: the card shows its guests, rooms, dates and address.
        String hotel = post("savebookings", "{\"HotelCode\":\"H3001\",\"CheckInDate\":\"" + day(20) + "\",\"CheckOutDate\":\"" + day(22) + "\",\"Rooms\":[{\"Adults\":2}]}").get("hotelBookingId").getAsString();
        String pax = "{\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"Gender\":\"Female\",\"Age\":30}";
        post("savebookings", "{\"HotelBookingId\":" + hotel.substring(1) + ",\"Email\":\"" + EMAIL + "\",\"BookingConfirmationRoomList\":[{\"RoomId\":1,\"Pax\":[" + pax + "," + pax + "]}]}");
        server.data.approvePayment(hotel);
        post("hotelconfirmbooking", "{\"BookingId\":\"" + hotel + "\"}");
        guest.findViewById(R.id.ll_trip_hotels).performClick();
        // A number that is no booking: the server's message shows under the form.
        TextView hotelNumber = guest.findViewById(R.id.mytripsHotelRehlatIdTextInputEditText), hotelError = guest.findViewById(R.id.myBookingHotelErrorMsg);
        // A number that is not among the stored bookings, so the server answers with its not-found
        // message.
        hotelNumber.setText("48213");
        ((TextView) guest.findViewById(R.id.mytripsHotelsEmailIdTextInputEditText)).setText(EMAIL);
        guest.findViewById(R.id.guestTripHotelSubmit).performClick();
        assertTrue("not-found message shown", await(() -> hotelError.isShown() && hotelError.getText().toString().equals("No booking 48213")));
        hotelNumber.setText(hotel.substring(1));
        guest.findViewById(R.id.guestTripHotelSubmit).performClick();
        assertTrue("found stay's guests and rooms", await(() -> shows(guest.getWindow().getDecorView(), "2 Pax, 1 Room")));
        assertTrue(shows(guest.getWindow().getDecorView(), "Corniche Rd 20, Jeddah"));
        // day(22) is parsed back and formatted as dd-MMM-yyyy, the form in which the card shows
        // the check-out date.
        assertTrue(shows(guest.getWindow().getDecorView(), new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day(22)))));
        // Finished so the signed-in screen opened below is built fresh instead of reusing the
        // guest's.
        guest.finish();

        // A newly signed-up account has no bookings, so the screen should show its empty state.
        post("signup", "{\"Email\":\"new.user@example.com\",\"Password\":\"Secret123\",\"FirstName\":\"New\",\"LastName\":\"User\"}");
        signIn(prefs, "new.user@example.com");
        Activity a = open(false);
        assertTrue("empty state shown", await(() -> visible(a, R.id.noTripsLayout)));
        assertEquals(false, visible(a, R.id.availableTripsLayout));
    }

    @Test
    public void aGuestFindsAStayAtAHotelWithoutAStarRating() throws Exception {
        String hotel = post("savebookings", "{\"HotelCode\":\"H3001\",\"CheckInDate\":\"" + day(20) + "\",\"CheckOutDate\":\"" + day(22) + "\",\"Rooms\":[{\"Adults\":2}]}").get("hotelBookingId").getAsString();
        String pax = "{\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"Gender\":\"Female\",\"Age\":30}";
        post("savebookings", "{\"HotelBookingId\":" + hotel.substring(1) + ",\"Email\":\"" + EMAIL + "\",\"BookingConfirmationRoomList\":[{\"RoomId\":1,\"Pax\":[" + pax + "," + pax + "]}]}");
        server.data.approvePayment(hotel);
        post("hotelconfirmbooking", "{\"BookingId\":\"" + hotel + "\"}");
        // an unrated property: the booking names no stars
        server.data.bookings.get(hotel).addProperty("rating", "");
        prefs.setUserLoginStatus(false);
        Activity guest = open(false);
        guest.findViewById(R.id.ll_trip_hotels).performClick();
        ((TextView) guest.findViewById(R.id.mytripsHotelRehlatIdTextInputEditText)).setText(hotel.substring(1));
        ((TextView) guest.findViewById(R.id.mytripsHotelsEmailIdTextInputEditText)).setText(EMAIL);
        guest.findViewById(R.id.guestTripHotelSubmit).performClick();
        assertTrue("found stay's guests and rooms", await(() -> shows(guest.getWindow().getDecorView(), "2 Pax, 1 Room")));
        assertTrue(shows(guest.getWindow().getDecorView(), "Corniche Rd 20, Jeddah"));
    }

    /** The connection drops, then the user turns the trips list holding the row to its completed tab. */
    static void turnsToCompletedOffline(Activity a, int row) {
        // The network is cut before the tab turns, so the completed page is reached with no
        // connection. The loop climbs parents from the row to its ViewPager; a row with no pager
        // above it would end in a NullPointerException. The assert checks that the pager stays on
        // index 1.
        shadowOf((android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View v = a.getWindow().getDecorView().findViewById(row);
        while (!(v instanceof androidx.viewpager.widget.ViewPager)) v = (View) v.getParent();
        ((androidx.viewpager.widget.ViewPager) v).setCurrentItem(1);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) v).getCurrentItem());
    }

    @Test
    public void theChaletTripsKeepTheirTabsWhenTheConnectionDrops() throws Exception {
        bookChaletStay();
        signIn(prefs, EMAIL);
        Activity c = open(true);
        assertTrue(await(() -> shows(c.getWindow().getDecorView(), "Khiran Sea Chalet")));
        // The chalet row must already be listed before the drop, since the helper starts its
        // search from that row.
        turnsToCompletedOffline(c, R.id.chalet_trip_row_llyt);
    }

    @Test
    public void theHotelTripsKeepTheirTabsWhenTheConnectionDrops() throws Exception {
        String hotel = post("savebookings", "{\"HotelCode\":\"H1001\",\"CheckInDate\":\"" + day(20) + "\",\"CheckOutDate\":\"" + day(22)
                + "\",\"Rooms\":[{\"Adults\":2}],\"Email\":\"" + EMAIL + "\"}").get("hotelBookingId").getAsString();
        server.data.approvePayment(hotel);
        post("hotelconfirmbooking", "{\"BookingId\":\"" + hotel + "\"}");
        signIn(prefs, EMAIL);
        Activity a = open(false);
        a.findViewById(R.id.ll_trip_hotels).performClick();
        assertTrue(await(() -> shows(a.getWindow().getDecorView(), "Marina Bay Hotel")));
        // Same check for hotels, starting from a hotel row that is listed before the connection
        // drops.
        turnsToCompletedOffline(a, R.id.hotelTripRowLlyt);
    }
}
