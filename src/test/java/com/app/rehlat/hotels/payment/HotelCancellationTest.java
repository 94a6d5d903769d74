/*
 * Builds confirmed hotel bookings by posting the booking steps to a fresh AppServer, then cancels
 * them from the confirmation screen and checks the booking the server stored. confirmedBooking
 * posts checkrates for rates, posts it again with the chosen rate key to get a booking id, saves
 * the guests, approves the payment in the server's data and confirms. confirmation opens the
 * confirmation activity with the server's booking details. cancel clicks cancel, confirms in the
 * popup and waits for the confirmation activity to be started again. Stored bookings are keyed by
 * H plus the id.
 */
package com.app.rehlat.hotels.payment;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.open;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryTest;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import server.AppServer;

/** A confirmed hotel booking cancelled from its confirmation: the server cancels it and refunds by its policy. */
@RunWith(RobolectricTestRunner.class)
public class HotelCancellationTest {

    /**
     * server.data is read directly to approve payments and to inspect stored bookings.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        // The traveller mail matches the Email saved with every booking below.
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setTravellerMail("guest@example.com");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A paid, confirmed booking of the hotel's cheapest room for two adults, ten days on, as the booking and payment steps leave it. */
    private String confirmedBooking(String hotelCode) throws Exception {
        // The English locale keeps the date text independent of the device locale.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Check-in on day 10 and check-out on day 12 make a two-night stay.
        JsonObject rates = HotelBookingSummaryTest.post("checkrates", "{\"HotelCode\":\"" + hotelCode + "\",\"CheckInDate\":\"" + ymd.format(HotelBookingSummaryTest.day(10).getTime())
                + "\",\"CheckOutDate\":\"" + ymd.format(HotelBookingSummaryTest.day(12).getTime()) + "\",\"Rooms\":1,\"Adults\":2,\"Currency\":\"USD\"}");
        // Takes the first rate of the first room in the answer.
        String rateKey = rates.getAsJsonObject("hotel").getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("rates").get(0)
                .getAsJsonObject().get("rateKey").getAsString();
        // Posting checkrates again with the rate key returns the booking id that every later step
        // uses.
        String id = HotelBookingSummaryTest.post("checkrates", "{\"rooms\":[{\"rateKey\":\"" + rateKey + "\"}]}").get("HotelBookingId").getAsString();
        // Two guests fill the two adults of the rate search.
        HotelBookingSummaryTest.post("savebookings", "{\"HotelBookingId\":" + id + ",\"Email\":\"guest@example.com\",\"BookingConfirmationRoomList\":[{\"RoomId\":1,\"RateKey\":\""
                + rateKey + "\",\"Pax\":[{\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"Gender\":\"Female\",\"Age\":30},{\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"Gender\":\"Female\",\"Age\":30}]}]}");
        // The payment must be approved before confirming; it is keyed with the same H prefix as
        // the stored bookings.
        server.data.approvePayment("H" + id);
        // is_paylater false confirms the booking as paid now.
        HotelBookingSummaryTest.post("htlconfirmBooking", "{\"Id\":" + id + ",\"is_paylater\":false}");
        return id;
    }

    /** The confirmation screen of a booking, as the payment step opens it with the server's booking details. */
    private Activity confirmation(String id) throws Exception {
        // Moves the Gson answer through its string into org.json, which the intent extras are
        // built from.
        JSONObject details = new JSONObject(HotelBookingSummaryTest.post("BookingInformationbyid", "{\"BookingId\":\"" + id + "\"}").toString());
        // The object extra wraps the details under hotelInfo; the serializable extra carries the
        // bare details string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelPaymentConfirmActivity.class)
                .putExtra("mytripshotel_details_object", new JSONObject().put("hotelInfo", details).toString())
                .putExtra("mytripshotel_details_serializable_object", details.toString());
        // setup takes the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(HotelPaymentConfirmActivity.class, intent).setup().get();
    }

    private Intent cancel(Activity confirmation) throws Exception {
        confirmation.findViewById(R.id.hotelCancelBookingTextview).performClick();
        idle(300);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.hotel_confirm_cancel_booking_view).performClick();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        // Polls the started activities until one targets the confirmation class again; other
        // started activities are consumed and skipped.
        await("the cancelled booking", () -> (next[0] = shadowOf(confirmation).getNextStartedActivity()) != null
                && HotelPaymentConfirmActivity.class.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void cancelsTheBookingWithTheRefundOfItsPolicy() throws Exception {
        // A refundable room: the whole amount paid comes back.
        String refundable = confirmedBooking("H1001");
        // The intent returned by cancel opens the confirmation showing the cancelled booking.
        Activity cancelled = open(cancel(confirmation(refundable)));
        idle(500);
        JsonObject booking = server.data.bookings.get("H" + refundable);
        assertEquals("Cancelled", booking.get("status").getAsString());
        assertEquals(0.0, booking.get("cancellationCharges").getAsDouble(), 0.001);
        String shown = texts(cancelled.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Marina Bay Hotel"));
        // 280.00 is 140 a night times the two nights, the full amount refunded.
        assertTrue(shown, shown.contains("280.00"));

        // A non-refundable room: the charges take the whole amount, nothing comes back.
        String kept = confirmedBooking("H1002");
        cancel(confirmation(kept));
        JsonObject other = server.data.bookings.get("H" + kept);
        assertEquals("Cancelled", other.get("status").getAsString());
        // The charges equal the booking's total amount, so nothing is refunded.
        assertEquals(other.get("h_TotalAmount").getAsDouble(), other.get("cancellationCharges").getAsDouble(), 0.001);
    }

    @Test
    public void cancelsFromAConfirmationOpenedWithTheBookingAlone() throws Exception {
        // The pay-later and Fort payment screens open the confirmation with the booking's details only, no serialized copy.
        String id = confirmedBooking("H1001");
        JSONObject details = new JSONObject(HotelBookingSummaryTest.post("BookingInformationbyid", "{\"BookingId\":\"" + id + "\"}").toString());
        // Only the object extra is set, without the serializable copy that confirmation adds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelPaymentConfirmActivity.class)
                .putExtra("mytripshotel_details_object", new JSONObject().put("hotelInfo", details).toString());
        cancel(Robolectric.buildActivity(HotelPaymentConfirmActivity.class, intent).setup().get());
        assertEquals("Cancelled", server.data.bookings.get("H" + id).get("status").getAsString());
    }
}
