package com.app.rehlat.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.rehlat.common.analytics.GoogleAnalyticsTracker;
import com.app.rehlat.common.callbacks.CallBackItem;
import com.app.rehlat.common.io.HttpConnectionManager;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.ConfigUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.home.ui.HomeActivity;
import com.app.rehlat.mytrips.dao.TripsResultsDao;
import com.app.rehlat.payment.utils.Paymentutils;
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

import server.AppServer;

/**
 * Once the gateway answers paid (CCAvenue's answer handed to Paymentutils, as CCAvenuePaymentActivity does), the app
 * saves the transaction, reads the PNR, asks for the ticket and opens the confirmation with the booking's PNR, traveller and
 * total, which keeps a signed-in user's trips; when the server has no payment for the booking, ticketing is refused and
 * the ticket-failing screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirmationActivityTest {

    AppServer server;
    PreferencesManager prefs;
    JsonObject pnr;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The review step's PNR, kept where the payment step reads it; then CCAvenue's "Success" answer handed on. */
    private Intent payByCCAvenue(boolean approved) throws Exception {
        pnr = PaymentFlow.pnr(prefs, server);
        String id = pnr.get("pnrId").getAsString();
        if (approved) server.data.approvePayment(pnr.get("bookingId").getAsString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject answer = new JSONObject().put("order_id", id).put("order_status", "Success").put("status_message", "Approved")
                .put("tracking_id", "T-" + id).put("bank_ref_no", "R-" + id).put("merchant_param2", id).put("currency", "KWD")
                .put("amount", pnr.get("totalAmount").getAsString()).put("payment_mode", "Credit Card").put("card_name", "Visa").put("status_code", "0")
                .put("failure_message", "").put("merchant_param1", pnr.get("pnr").getAsString()).put("merchant_param3", "1")
                .put("merchant_param4", "Active").put("merchant_param5", "All");
        new Paymentutils(host, host, new CallBackItem(), new HttpConnectionManager(host), ConfigUtils.getVersionNumber(host), prefs,
                new GoogleAnalyticsTracker(host), "flights")
                .parseCCAvenueSuccessResponse(pnr.get("totalAmount").getAsString(), "KWD", "1", "Sara Ahmed", "1", id, pnr.get("totalAmount").getAsString(),
                        answer, "Credit Card", 0.0, 0.0, 0.0, false, 0.0, 0.0, 0.0, pnr.get("totalAmount").getAsDouble(), "411111", "1111");
        return PaymentFlow.nextStarted(host);
    }

    @Test
    public void approvedPaymentIsTicketedAndConfirmed() throws Exception {
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(PaymentFlow.EMAIL);
        Intent next = payByCCAvenue(true);
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        JsonObject booking = server.data.bookings.values().iterator().next();
        assertEquals("Confirmed", booking.get("status").getAsString());

        Activity screen = Robolectric.buildActivity(PaymentConfirmationActivity.class, next).setup().get();
        PaymentFlow.settle();
        assertTrue("shows the PNR", PaymentFlow.shows(screen, booking.get("pnr").getAsString()));
        assertTrue("shows the traveller", PaymentFlow.shows(screen, "Sara"));
        // the paid amount's price details are offered
        assertTrue(PaymentFlow.shows(screen, screen.getString(com.app.rehlat.R.string.payment_see_details)));
        // the signed-in user's trips, asked by e-mail, are kept for My Trips
        PaymentFlow.settle();
        assertTrue(new TripsResultsDao(screen).getFlightTripsJsonArray().toString().contains("\"pnr\":\"" + booking.get("pnr").getAsString() + "\""));
    }

    @Test
    public void unpaidBookingIsNotTicketed() throws Exception {
        Intent next = payByCCAvenue(false);
        assertNotNull("a result screen opens", next);
        assertEquals(TicketFailingActivity.class.getName(), next.getComponent().getClassName());
        JsonObject booking = server.data.bookings.values().iterator().next();
        assertFalse("no ticket", booking.has("ticketNumber"));
        Activity screen = Robolectric.buildActivity(TicketFailingActivity.class, next).setup().get();
        PaymentFlow.settle();
        // the pending booking's price details are offered where a user sees them
        assertTrue(screen.findViewById(com.app.rehlat.R.id.btn_price_details).isShown());
        assertTrue(PaymentFlow.shows(screen, screen.getString(com.app.rehlat.R.string.booking_pending)));
        // the message and the price details tell what the card was reported to have paid
        String paid = AppUtils.decimalFormatAmount(screen, pnr.get("totalAmount").getAsDouble());
        assertTrue(paid, PaymentFlow.shows(screen.findViewById(com.app.rehlat.R.id.tv_price_view), paid));
        screen.findViewById(com.app.rehlat.R.id.btn_price_details).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(PaymentFlow.shows(price.findViewById(com.app.rehlat.R.id.payable_value), paid));
        assertTrue(price.findViewById(com.app.rehlat.R.id.base_fare_value).isShown());
        price.dismiss();
        // a trip still to fly: E-ticket, Cancel and Modify show with their words, each strip wired; home is shown and leads home
        for (int strip : new int[]{com.app.rehlat.R.id.ticketTxtStrip, com.app.rehlat.R.id.cancelTxtStrip, com.app.rehlat.R.id.modifyTxtStrip}) {
            View v = screen.findViewById(strip);
            assertTrue(v.isShown() && v.getHeight() > 0 && v.hasOnClickListeners());
        }
        assertTrue(PaymentFlow.shows(screen.findViewById(com.app.rehlat.R.id.ticketTxtStrip), screen.getString(com.app.rehlat.R.string.trips_e_ticket)));
        View home = screen.findViewById(com.app.rehlat.R.id.iv_back);
        assertTrue(home.isShown());
        home.performClick();
        assertEquals(HomeActivity.class.getName(), PaymentFlow.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void modifyRequestMailAsksToModifyTheBooking() throws Exception {
        Activity screen = Robolectric.buildActivity(TicketFailingActivity.class, payByCCAvenue(false)).setup().get();
        PaymentFlow.settle();
        screen.findViewById(com.app.rehlat.R.id.modifyTxtStrip).performClick();
        String body = PaymentFlow.nextStarted(screen).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Kindly modify my booking"));
    }
}
