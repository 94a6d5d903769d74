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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * The CCAvenue screen, opened with the card as the payment screen passes it, fetches the order's RSA key and posts the
 * checkout form, card encrypted, in its web view; the gateway stand-in declines, and when its answer page comes back the
 * app records the attempt and opens the payment-failed screen for the booking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CCAvenuePaymentActivityTest.PostingWebView.class)
public class CCAvenuePaymentActivityTest {

    /** Keeps what the web view is asked to post (the browser's part, which Robolectric does not play). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static byte[] form;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            form = postData;
        }
    }

    AppServer server;
    /** The name the gateway's answer gives its order status (another name makes the answer lack it). */
    String statusKey = "order_status";
    /** Set by a test: the gateway takes the card, but the server holds no payment when the app asks for its status. */
    boolean paidAtGatewayOnly;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The card paid on the CCAvenue screen; the gateway's answer page handed to the screen's web client; the next screen. */
    private Intent pay() throws Exception {
        JsonObject pnr = PaymentFlow.pnr(PreferencesManager.instance(RuntimeEnvironment.getApplication()), server);
        PostingWebView.form = null;
        String id = pnr.get("pnrId").getAsString();
        if (paidAtGatewayOnly) server.data.approvePayment(pnr.get("bookingId").getAsString());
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
        for (int i = 0; i < 150 && PostingWebView.form == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue("the checkout form is posted through the screen's web client", client instanceof CCAvenueWebViewClient);
        String form = new String(PostingWebView.form, StandardCharsets.UTF_8);
        assertTrue("the card travels encrypted with the order's key: " + form, form.contains("enc_val=") && !form.contains("4111111111111111"));

        // The form reaches the gateway stand-in, which opens the card block with the order's key, declines and sends the
        // browser to the app's redirect page with its answer.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8088/ccavenue/initTrans").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(PostingWebView.form); }
        String redirect;
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) { redirect = in.useDelimiter("\\A").next(); }
        if (paidAtGatewayOnly) server.data.payments.remove(pnr.get("bookingId").getAsString());
        client.onPageFinished(web, redirect.replace("order_status", statusKey));
        return PaymentFlow.nextStarted(screen);
    }

    @Test
    public void declinedCardEndsOnPaymentFailed() throws Exception {
        Intent next = pay();
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void answerWithoutStatusEndsOnPaymentFailed() throws Exception {
        statusKey = "status";
        Intent next = pay();
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gatewaySuccessThatTheServerDoesNotConfirmEndsOnPaymentFailed() throws Exception {
        paidAtGatewayOnly = true;
        Intent next = pay();
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gatewaySuccessWhoseStatusRequestFailsEndsOnPaymentFailed() throws Exception {
        paidAtGatewayOnly = true;
        server.on(r -> {
            throw new AppServer.Failure(500, "Server error");
        }, "paymentstatus");
        Intent next = pay();
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
    }
}
