package com.app.rehlat.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.APIUtils;
import com.app.rehlat.common.utils.ConfigUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.mytrips.adapters.PriceLockCallback;
import com.app.rehlat.networklayer.RetrofitApi;
import com.app.rehlat.utils.NetworkUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.AppServer;

/** J11: price lock holds a booking's fare on the server and the lock's confirmation shows the booking, its traveller and the time left. */
@RunWith(RobolectricTestRunner.class)
public class PriceLockConfirmationActivityTest {

    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lockedFareShowsConfirmationWithTimeLeft() throws Exception {
        JsonObject pnr = PaymentFlow.pnr(PreferencesManager.instance(RuntimeEnvironment.getApplication()), server);
        String id = pnr.get("pnrId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The price-lock call as the app sends it (Paymentutils.sendPriceLockTicketApi: RecLoc = the PNR id), answered into
        // My Trips' PriceLockCallback.
        JsonObject request = new JsonObject();
        request.addProperty("PNRId", "");
        request.addProperty("EncPnrId", "");
        request.addProperty("RecLoc", id);
        request.addProperty("Language", "en");
        request.addProperty("IsRefresh", "false");
        RetrofitApi api = new NetworkUtils().retrofitClient(30, APIUtils.getRetrofitUrlVersionAppend(host, ConfigUtils.getVersionNumber(host)),
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()).create(RetrofitApi.class);
        api.getPriceLockApiCall(request).enqueue(new PriceLockCallback(host));

        Intent next = PaymentFlow.nextStarted(host);
        assertNotNull("the lock's confirmation opens", next);
        assertEquals(PriceLockConfirmationActivity.class.getName(), next.getComponent().getClassName());
        JsonObject held = server.data.bookings.get(pnr.get("bookingId").getAsString());
        assertTrue("the server holds the fare", held.get("priceLocked").getAsBoolean());

        Activity screen = Robolectric.buildActivity(PriceLockConfirmationActivity.class, next).setup().get();
        PaymentFlow.settle();
        // 72 hours held from now: the countdown reads whole hours left.
        String left = ((TextView) screen.findViewById(R.id.remaininghours)).getText().toString();
        assertTrue("hours left: " + left, left.equals("71") || left.equals("72"));
        assertEquals(screen.getString(R.string.hours_full), ((TextView) screen.findViewById(R.id.hours)).getText().toString());
        assertTrue("shows the booking", PaymentFlow.shows(screen, id));
        assertTrue("shows the traveller", PaymentFlow.shows(screen, "Sara Ahmed"));
    }
}
