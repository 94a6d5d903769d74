package com.app.rehlat.flights2.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights.utils.PassingPaymentDataIPC;
import com.app.rehlat.payment.ui.PaymentLayoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.AppServer;

/** J05 in Saudi Arabia, where mada is a payment way: "Book now" fetches the mada card series and opens the payment screen with them. */
@RunWith(RobolectricTestRunner.class)
public class SaudiReviewTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookNowOpensPaymentWithMadaSeries() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("SA");
        Activity srp = FlightResultsTest.openResults("RUH", "JED", FlightResultsTest.day(7), null, 1, 0, 0);
        prefs.setCurrencyType("SAR");
        prefs.setDisplayCurrency("SAR");
        FlightResultsTest.waitForResults(srp);
        Activity review = Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, FlightResultsTest.chooseFirst(srp)).setup().get();
        assertTrue("the fare is quoted", waitFor(() -> FlightReviewTest.price(review).startsWith("SAR"), 8000));
        FlightReviewTest.fillTraveller(review);

        FlightReviewTest.bookNow(review);
        Intent[] next = new Intent[1];
        assertTrue("the payment screen opens", waitFor(() -> (next[0] = shadowOf(review).getNextStartedActivity()) != null, 10000));
        assertEquals(PaymentLayoutActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(PassingPaymentDataIPC.get().getLargeData(next[0].getIntExtra("bundleData", 0)).getStringArrayList("madaBinSeriesList").contains("588845"));
    }
}
