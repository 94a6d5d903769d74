/*
 * Opens FortPaymentActivity with the extras it expects, including an SDK token fetched from the
 * local server, and checks what follows a declined charge. setUp starts an AppServer on port 8088
 * and sets the domain to COM, and tearDown stops it. open() creates a PNR through PaymentFlow,
 * asks the server for a token, fills the Bundle and builds the activity. One test checks the next
 * screen is PaymentFailActivity; the other reads the WebEngage Analytics event list.
 */
package com.app.rehlat.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.rehlat.common.utils.PreferencesManager;
import com.google.gson.JsonObject;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import server.AppServer;

/**
 * The fort screen, opened as the payment screen opens it (with the server's SDK token), hands the charge to the SDK;
 * the SDK declines and the app, after recording the attempt, opens the payment-failed screen for the booking.
 */
@RunWith(RobolectricTestRunner.class)
public class FortPaymentActivityTest {

    AppServer server;

    @Before
    public void setUp() throws Exception {
        // Started fresh for each test and stopped in tearDown, so the next test can start its own
        // on the same port.
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void declinedChargeEndsOnPaymentFailed() throws Exception {
        Activity screen = open();
        Intent next = PaymentFlow.nextStarted(screen);
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The ticket status recorded after the declined charge reaches the engagement service under the ticket-status event's name. */
    @Test
    public void ticketStatusIsReportedUnderItsOwnName() throws Exception {
        // Waits for the next screen first, so the failed attempt has been recorded before the
        // events are read.
        PaymentFlow.nextStarted(open());
        // events is read through reflection, and the test fails at getDeclaredField if Analytics
        // has no field of that name.
        Field events = Analytics.class.getDeclaredField("events");
        events.setAccessible(true);
        List<?> tracked = (List<?>) events.get(WebEngage.get().analytics());
        assertTrue(tracked.toString(), tracked.contains("F_Res_Time_Ticket_Status"));
    }

    private Activity open() throws Exception {
        JsonObject pnr = PaymentFlow.pnr(PreferencesManager.instance(RuntimeEnvironment.getApplication()), server);
        String id = pnr.get("pnrId").getAsString();
        // The token comes from the server's fortmobile answer, not from the SDK, so the screen
        // starts with a token the server issued.
        JsonObject token = PaymentFlow.post("fortmobile", "{\"device_id\":\"robolectric\",\"service_command\":\"SDK_TOKEN\"}");
        String amount = pnr.get("totalAmount").getAsString();

        Bundle bundle = new Bundle();
        bundle.putString("selected_flight_final_price", amount);
        bundle.putString("selected_flight_input_final_currency", "KWD");
        bundle.putString("selected_flight_output_final_currency", "KWD");
        // bookingid and pnrId both carry the PNR's pnrId.
        bundle.putString("bookingid", id);
        bundle.putString("supplierId", "1");
        bundle.putString("traveller_name", "Sara Ahmed");
        bundle.putString("email_address", PaymentFlow.EMAIL);
        bundle.putString("sdk_token", token.get("sdk_token").getAsString());
        bundle.putString("currency", "KWD");
        bundle.putString("pnrId", id);
        bundle.putString("product_type", "flights");
        bundle.putString("airlinecode", "EK");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FortPaymentActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(FortPaymentActivity.class, intent).setup().get();
    }
}
