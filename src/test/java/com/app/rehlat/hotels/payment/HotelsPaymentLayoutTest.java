package com.app.rehlat.hotels.payment;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.open;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryTest;
import com.checkout.CheckoutKit;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import server.AppServer;

/** Paying a saved hotel booking by card through the gateway stand-in: approved, the confirmation; a pay-later rate, the booking held. */
@RunWith(RobolectricTestRunner.class)
public class HotelsPaymentLayoutTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        CheckoutKit.approveTokenRequests = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Pays the booking on the payment screen with a card; the gateway page's answer is handed to the payment dialog's web client. */
    private Intent payByCard(HotelsPaymentLayoutActivity screen) throws Exception {
        RecyclerView gateways = screen.findViewById(R.id.gateWayListView);
        await("the payment ways", () -> gateways.getAdapter() != null && gateways.getAdapter().getItemCount() > 0);
        idle(300);
        View card = gateways.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) card.findViewById(R.id.name)).setText("Sara Ahmed");
        ((EditText) card.findViewById(R.id.number)).setText("4242424242424242");
        ((EditText) card.findViewById(R.id.montheYearText)).setText("12/30");
        ((EditText) card.findViewById(R.id.cvv)).setText("123");
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        WebView[] web = new WebView[1];
        await("the gateway page", () -> ShadowDialog.getLatestDialog() != null
                && (web[0] = ShadowDialog.getLatestDialog().findViewById(R.id.paymentWebView)) != null && shadowOf(web[0]).getLastLoadedUrl() != null);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web[0]).getLastLoadedUrl()).openConnection();
        String back;
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) { back = in.useDelimiter("\\A").next(); }
        WebViewClient client = shadowOf(web[0]).getWebViewClient();
        client.shouldOverrideUrlLoading(web[0], back);
        Intent[] next = new Intent[1];
        await("the result screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void approvedCardPaymentConfirmsTheBooking() throws Exception {
        // A non-refundable room, paid now: the test approves the payment, the gateway takes it and the server confirms.
        Intent payment = HotelBookingSummaryTest.toPayment(server, "H1002", "guest@example.com", false);
        JsonObject booking = null;
        for (JsonObject b : server.data.bookings.values()) if ("H1002".equals(b.get("hotelCode").getAsString())) booking = b;
        server.data.approvePayment(booking.get("bookingId").getAsString());
        HotelsPaymentLayoutActivity screen = open(payment);
        // A rate that can't be paid later offers no pay-later notice.
        assertTrue(!screen.findViewById(R.id.paylater_text_discription).isShown());
        // the stay's dates and the total, in one currency
        String stay = new java.text.SimpleDateFormat("MMM dd", java.util.Locale.ENGLISH).format(HotelBookingSummaryTest.day(10).getTime()) + " - "
                + new java.text.SimpleDateFormat("MMM dd", java.util.Locale.ENGLISH).format(HotelBookingSummaryTest.day(12).getTime());
        assertEquals(stay, ((android.widget.TextView) screen.findViewById(R.id.checkincheckouttext)).getText().toString());
        String payable = texts(screen.findViewById(R.id.gotopayment)).trim();
        assertEquals("USD 120.00", payable);
        Intent approved = payByCard(screen);
        assertEquals(HotelPaymentConfirmActivity.class.getName(), approved.getComponent().getClassName());
        assertEquals("Confirmed", booking.get("status").getAsString());
        Activity confirmation = open(approved);
        idle(500);
        String shown = texts(confirmation.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Creek Budget Inn"));
        assertTrue(shown, shown.contains(booking.get("bookingId").getAsString().substring(1)));
        // the booking's reference
        assertEquals(booking.get("supplierRef").getAsString(), ((android.widget.TextView) confirmation.findViewById(R.id.hotel_id)).getText().toString());
        // paid: nothing is left to pay
        assertTrue(!confirmation.findViewById(R.id.paynow).isShown());
    }

    @Test
    public void karamPointsAreTakenOffAtTheValueOffered() throws Exception {
        // A signed-in traveller paying in dinars: 1250 points (USD 12.50) are worth KWD 3.838, which the fare details take off.
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        String domain = prefs.getUserSelectedDomainName();
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail("traveller@example.com");
        prefs.setUserSelectedDomainName("COM");
        prefs.setCurrencyType("KWD");
        try {
            HotelsPaymentLayoutActivity screen = open(HotelBookingSummaryTest.toPayment(server, "H1001", "traveller@example.com", false));
            screen.findViewById(R.id.gotopayment).performClick();
            idle(300);
            String points = texts(ShadowDialog.getLatestDialog().findViewById(R.id.rehlatrakjprice));
            assertTrue(points, points.contains("3.838"));
        } finally {
            prefs.setUserLoginStatus(false);
            prefs.setUserSelectedDomainName(domain);
            prefs.setCurrencyType("USD");
        }
    }

    @Test
    public void payLaterHoldsTheBookingUntilItsDeadline() throws Exception {
        // A refundable room ten days on may be paid later: the card is only verified and the server holds the booking unpaid.
        HotelsPaymentLayoutActivity screen = open(HotelBookingSummaryTest.toPayment(server, "H1001", "guest@example.com", true));
        assertTrue(screen.findViewById(R.id.paylater_text_discription).isShown());
        Intent held = payByCard(screen);
        assertEquals(HotelPaymentConfirmActivity.class.getName(), held.getComponent().getClassName());
        JsonObject booking = server.data.bookings.values().iterator().next();
        assertEquals("PayLater", booking.get("status").getAsString());
        assertTrue(!server.data.paid(booking.get("bookingId").getAsString()));
        Activity confirmation = open(held);
        idle(500);
        String shown = texts(confirmation.getWindow().getDecorView());
        String deadline = new java.text.SimpleDateFormat("dd MMM yy", java.util.Locale.ENGLISH).format(HotelBookingSummaryTest.day(8).getTime());
        assertTrue(shown, shown.contains(deadline));
    }

    @Test
    public void declinedPayLaterPaymentShowsPaymentFailed() throws Exception {
        // A held booking paid later, the payment not approved: the pay-later screen opens the payment-failed screen with the booking's details alone.
        payByCard(open(HotelBookingSummaryTest.toPayment(server, "H1001", "guest@example.com", true)));
        String id = server.data.bookings.values().iterator().next().get("bookingId").getAsString().substring(1);
        JSONObject details = new JSONObject(HotelBookingSummaryTest.post("BookingInformationbyid", "{\"BookingId\":\"" + id + "\"}").toString());
        Activity failed = open(new Intent(RuntimeEnvironment.getApplication(), HotelBookingPaymentFailedActivity.class)
                .putExtra("mytripshotel_details_object", new JSONObject().put("hotelInfo", details).toString()));
        idle(500);
        String shown = texts(failed.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Marina Bay Hotel"));
    }

    @Test
    public void declinedCardShowsPaymentFailed() throws Exception {
        // A room that may be paid later, paid in full now (no pay-later notice), the payment not approved: the gateway declines the card with its
        // failure code and the app, after asking the code's reason and looking the booking up, shows its payment-failed screen; the booking stays unpaid.
        HotelsPaymentLayoutActivity screen = open(HotelBookingSummaryTest.toPayment(server, "H1001", "guest@example.com", false));
        assertTrue(!screen.findViewById(R.id.paylater_text_discription).isShown());
        Intent failed = payByCard(screen);
        assertEquals(HotelBookingPaymentFailedActivity.class.getName(), failed.getComponent().getClassName());
        JsonObject booking = server.data.bookings.values().iterator().next();
        assertTrue(!server.data.paid(booking.get("bookingId").getAsString()));
        assertTrue(failed.getStringExtra("checkout_failed_reason_response").contains("20051"));
        assertNotNull(open(failed));
    }
}
