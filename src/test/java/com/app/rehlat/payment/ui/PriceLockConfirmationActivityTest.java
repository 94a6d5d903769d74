package com.app.rehlat.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.DynamicWebViewActivity;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * Price lock holds a booking's fare on the server once its fee is paid; the locked booking, tapped in My Trips, opens
 * the lock's confirmation with the booking, its traveller and the time left, whose pay
 * button opens the lock's payment page.
 */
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

    /** The upcoming trip row that shows the booking's number. */
    private static View row(View v, String booking) {
        View tap = v.findViewById(R.id.itemTripsFlight);
        if (tap == null) return null;
        if (tap.getParent() == v && PaymentFlow.shows(v, booking)) return tap;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), booking);
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void lockedFareShowsConfirmationWithTimeLeft() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        JsonObject pnr = PaymentFlow.pnr(prefs, server);
        String id = pnr.get("pnrId").getAsString();
        // The lock the payment step took once its fee was paid (PaymentDialog.sendPriceLockTicketApi: RecLoc = the PNR id).
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        PaymentFlow.post("pricelock", "{\"PNRId\":\"\",\"EncPnrId\":\"\",\"RecLoc\":\"" + id + "\",\"Language\":\"en\",\"IsRefresh\":\"false\"}");

        // My Trips lists the locked booking; tapping it asks for the lock again and opens its confirmation.
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(PaymentFlow.EMAIL);
        Activity host = Robolectric.buildActivity(MyTripsDashBoardActivity.class).setup().get();
        View row = null;
        for (int i = 0; i < 150 && row == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            View root = host.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            row = row(root, id);
        }
        assertNotNull("the locked booking is listed", row);
        row.performClick();

        Intent next = PaymentFlow.nextStarted(host);
        assertNotNull("the lock's confirmation opens", next);
        assertEquals(PriceLockConfirmationActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(PriceLockConfirmationActivity.class, next).setup().get();
        PaymentFlow.settle();
        // 72 hours held from now: the countdown reads whole hours left.
        String left = ((TextView) screen.findViewById(R.id.remaininghours)).getText().toString();
        assertTrue("hours left: " + left, left.equals("71") || left.equals("72"));
        assertEquals(screen.getString(R.string.hours_full), ((TextView) screen.findViewById(R.id.hours)).getText().toString());
        assertTrue("shows the booking", PaymentFlow.shows(screen, id));
        assertTrue("shows the traveller", PaymentFlow.shows(screen, "Sara Ahmed"));

        // Pay opens the booking's lock payment page, where the rest of the fare is paid.
        screen.findViewById(R.id.tryagain_btn).performClick();
        Activity page = Robolectric.buildActivity(DynamicWebViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        String link = shadowOf((WebView) page.findViewById(R.id.webview_webveiew)).getLastLoadedUrl();
        assertTrue(link, link.endsWith("/pricelockpayment?id=" + id));
    }
}
