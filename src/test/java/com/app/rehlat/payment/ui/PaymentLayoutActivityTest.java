package com.app.rehlat.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights.dto.AdultBean;
import com.app.rehlat.flights.dto.PaymentGateWayBean;
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean;
import com.app.rehlat.flights.utils.PassingPaymentDataIPC;
import com.app.rehlat.flights.utils.PaymentInfoUtils;
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel;
import com.checkout.CheckoutKit;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * J07: the payment screen, opened as the review step opens it, lists the payment ways the server enables for the domain
 * with the amount due; a signed-in user's Karam points lower it; a card the app's own checks refuse goes nowhere; a card
 * paid through the gateway stand-in is declined and the payment-failed screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentLayoutActivityTest {

    AppServer server;
    PreferencesManager prefs;
    JsonObject pnr;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setCurrencyType("KWD");
        prefs.setDisplayCurrency("KWD");
        // the settings object outlives each test's application: start signed out
        prefs.setUserLoginStatus(false);
    }

    @After
    public void tearDown() {
        CheckoutKit.approveTokenRequests = false;
        server.stop();
    }

    /** SingleSrpReviewFragment.navigatePaymentLayout: the fare quote, the PNR and the domain's payment ways handed on. */
    private PaymentLayoutActivity open() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        pnr = PaymentFlow.pnr(prefs, server);
        String fare = server.data.bookings.get(pnr.get("bookingId").getAsString()).getAsJsonObject("result").get("fareSourceCode").getAsString();
        QuotaFareFlightSpecificResultBean quote = new PaymentInfoUtils(app).parseResultJson(
                new JSONObject(PaymentFlow.post("farequote", "{\"FareSourceCode\":\"" + fare + "\"}").toString()), prefs);

        JsonObject ask = new JsonObject();
        ask.addProperty("Category", "Mobile - Flight");
        ask.addProperty("CLIENT", "MOBAPP");
        ask.addProperty("Airline", "EK");
        ask.addProperty("FromCity", "KWI");
        ask.addProperty("PaxCount", 1);
        ask.addProperty("ToCity", "DXB");
        ask.addProperty("Currency", prefs.getCurrencyType());
        ask.addProperty("TripType", "OneWay");
        List<List<PaymentGateWayBean>> ways = new ArrayList<>();
        new SingleSrpViewModel().getPaymentsGateWays(app, ask).observeForever(ways::add);
        for (int i = 0; i < 150 && ways.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull("the review step got the payment ways", ways.get(0));

        double total = pnr.get("finalAmount").getAsDouble();
        Bundle bundle = new Bundle();
        bundle.putString("payment_pnrjson", pnr.toString());
        bundle.putDouble("trans_amt", 0.0);
        bundle.putSerializable("paymentGateWayBeanList", new ArrayList<>(ways.get(0)));
        bundle.putString("supplierId", pnr.get("SupplierId").getAsString());
        bundle.putString("username", "Sara Ahmed");
        bundle.putString("paymentemail", PaymentFlow.EMAIL);
        bundle.putString("phonenumber", "96550000000");
        bundle.putDouble("originalPassingPrice", total);
        bundle.putDouble("originalFare", total);
        bundle.putString("isFireBaseFareJump", "No");
        bundle.putDouble("cfar", 0.0);
        bundle.putStringArrayList("madaBinSeriesList", new ArrayList<>());
        bundle.putSerializable("flightsBeans", quote);
        bundle.putString("totalpriceinvovm", String.valueOf(quote.getTotalPriceInfoJsonObjectVM()));
        bundle.putString("mBrbCurrency", "");
        bundle.putString("reviewbookingprice", String.valueOf(total));
        bundle.putBoolean("isitpaynow", true);
        bundle.putString("couponprice", "0.0");
        bundle.putDouble("faredifference", 0.0);
        bundle.putInt("PG Response Time", 1);
        prefs.setFareQuoteFlightSpecificBean(new Gson().toJson(quote));
        AdultBean traveller = new AdultBean();
        traveller.setFirstName("Sara");
        traveller.setLastName("Ahmed");
        List<AdultBean> travellers = new ArrayList<>();
        travellers.add(traveller);
        app.setAppTravellersList(travellers);
        int key = PassingPaymentDataIPC.get().setLargeData(bundle);
        prefs.setPaymentSyncBundleData(key);
        Intent intent = new Intent(app, PaymentLayoutActivity.class).putExtra("bundleData", key);
        PaymentLayoutActivity screen = Robolectric.buildActivity(PaymentLayoutActivity.class, intent).setup().get();
        PaymentFlow.settle();
        return screen;
    }

    private String amountDue(Activity screen) {
        return ((TextView) screen.findViewById(R.id.totalAmountPayablePrice)).getText().toString();
    }

    private static String money(Activity a, double amount) {
        return AppUtils.decimalFormatAmountWithTwoDigits(a, amount);
    }

    private RecyclerView.ViewHolder card(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.paymentGatewaysList);
        return list.findViewHolderForAdapterPosition(0);
    }

    private void pay(Activity screen, String number, String expiry) throws InterruptedException {
        View row = card(screen).itemView;
        ((EditText) row.findViewById(R.id.name)).setText("Sara Ahmed");
        ((EditText) row.findViewById(R.id.number)).setText(number);
        ((EditText) row.findViewById(R.id.montheYearText)).setText(expiry);
        ((EditText) row.findViewById(R.id.cvv)).setText("123");
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        PaymentFlow.settle();
    }

    @Test
    public void cardDeclinedByGatewayEndsOnPaymentFailed() throws Exception {
        PaymentLayoutActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.paymentGatewaysList);
        assertEquals("the card and KNET, as the server enables them for the domain", 2, list.getAdapter().getItemCount());
        assertTrue(PaymentFlow.shows(screen, "Credit/Debit"));
        assertTrue(PaymentFlow.shows(screen, "KNET"));
        assertTrue("amount due: " + amountDue(screen) + " of " + pnr.get("finalAmount"), amountDue(screen).contains(money(screen, pnr.get("finalAmount").getAsDouble())));

        // The card is tokenised, and the charge goes to the gateway stand-in in the payment dialog's web view.
        CheckoutKit.approveTokenRequests = true;
        pay(screen, "4242424242424242", "12/30");
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertNotNull("the gateway page opens", page);
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        String answer;
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) { answer = in.useDelimiter("\\A").next(); }
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, answer);

        Intent next = PaymentFlow.nextStarted(screen);
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());

        // The failed screen offers another try, which goes back to the payment ways.
        Activity failed = Robolectric.buildActivity(PaymentFailActivity.class, next).setup().get();
        PaymentFlow.settle();
        View retry = failed.findViewById(R.id.tryagain_btn);
        assertTrue(retry.isShown());
        retry.performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void karamPointsLowerTheAmountDue() throws Exception {
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(PaymentFlow.EMAIL);
        PaymentLayoutActivity screen = open();
        String full = money(screen, pnr.get("finalAmount").getAsDouble());
        ToggleButton karam = screen.findViewById(R.id.use_karm_checkbox);
        assertTrue("the signed-in user's points are offered and applied", karam.isShown() && karam.isChecked());
        assertFalse("points taken off: " + amountDue(screen), amountDue(screen).contains(full));

        karam.performClick();
        PaymentFlow.settle();
        assertTrue("without the points: " + amountDue(screen), amountDue(screen).contains(full));
    }

    @Test
    public void badCardNumberOrExpiryIsRefusedByTheAppsChecks() throws Exception {
        PaymentLayoutActivity screen = open();
        CheckoutKit.approveTokenRequests = true;
        pay(screen, "4242424242424241", "12/30");
        View row = card(screen).itemView;
        assertEquals(screen.getString(R.string.enter_valid_card), ((TextView) row.findViewById(R.id.numberErrorTextView)).getText().toString());
        assertNull("no payment starts", ShadowDialog.getLatestDialog());

        pay(screen, "4242424242424242", "01/20");
        assertEquals(screen.getString(R.string.please_enter_month_year),
                String.valueOf(((TextInputLayout) row.findViewById(R.id.montheYearTextInputLayout)).getError()));
        assertNull("no payment starts", ShadowDialog.getLatestDialog());
    }
}
