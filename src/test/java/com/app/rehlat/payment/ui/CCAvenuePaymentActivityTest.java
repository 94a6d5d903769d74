package com.app.rehlat.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * J08: the CCAvenue screen, opened with the card as the payment screen passes it, posts the checkout form in its web view;
 * when the gateway's answer page reports the card declined, the app records the attempt and opens the payment-failed
 * screen for the booking.
 */
@RunWith(RobolectricTestRunner.class)
public class CCAvenuePaymentActivityTest {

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
    public void declinedCardEndsOnPaymentFailed() throws Exception {
        JsonObject pnr = PaymentFlow.pnr(PreferencesManager.instance(RuntimeEnvironment.getApplication()), server);
        String id = pnr.get("pnrId").getAsString();
        Bundle bundle = new Bundle();
        bundle.putString("supplierId", "1");
        bundle.putString("username", "Sara Ahmed");
        bundle.putString("pnrId", id);
        bundle.putString("pnr", pnr.get("pnr").getAsString());
        bundle.putString("input_currency", "KWD");
        bundle.putString("input_amount", pnr.get("totalAmount").getAsString());
        bundle.putString("conversion_factor", "1");
        bundle.putString("bank_offer_coupon_code", "");
        bundle.putString("service_type", "FLIGHTS");
        bundle.putString("cvv_number", "123");
        bundle.putString("card_number", "4111111111111111");
        bundle.putString("expiry_year", "2030");
        bundle.putString("expiry_month", "12");
        bundle.putString("airlinecode", "EK");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCAvenuePaymentActivity.class).putExtras(bundle);
        CCAvenuePaymentActivity screen = Robolectric.buildActivity(CCAvenuePaymentActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.ccavenuePaymentWebView);
        WebViewClient client = null;
        for (int i = 0; i < 150 && !(client instanceof CCAvenueWebViewClient); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            client = shadowOf(web).getWebViewClient();
        }
        assertTrue("the checkout form is posted through the screen's web client", client instanceof CCAvenueWebViewClient);

        // The gateway's answer page: the card was declined.
        JSONObject answer = new JSONObject().put("order_id", "APP_" + id).put("order_status", "Failure").put("status_message", "Declined")
                .put("failure_message", "Card declined").put("tracking_id", "").put("bank_ref_no", "").put("merchant_param2", id)
                .put("currency", "KWD").put("amount", pnr.get("totalAmount").getAsString()).put("payment_mode", "Credit Card")
                .put("card_name", "Visa").put("status_code", "05");
        client.onPageFinished(web, "http://127.0.0.1:8088/ccavenue/redirect?EncKey=" + URLEncoder.encode(answer.toString(), "UTF-8"));

        Intent next = PaymentFlow.nextStarted(screen);
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
    }
}
