/*
 * Drives PaymentLayoutActivity under Robolectric against a local AppServer on port 8088. Each test
 * starts the server and resets the preferences. open() then rebuilds what the review step hands
 * over (a PNR from PaymentFlow.pnr, a parsed fare quote and the payment ways fetched through
 * SingleSrpViewModel) and launches the screen with it. Helpers fill the selected row's card form
 * and press pay, feed the gateway page's answer back into a dialog's web view, or play the page's
 * JavaScript encryption, and PaymentFlow's looper helpers wait for the activity the app starts
 * next. Outcomes are read from that started Intent, the server's booking records, decrypted charge
 * URLs and the visible view tree.
 */
package com.app.rehlat.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter;
import com.app.rehlat.flights.dto.AdultBean;
import com.app.rehlat.flights.dto.PaymentGateWayBean;
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean;
import com.app.rehlat.flights.utils.PassingPaymentDataIPC;
import com.app.rehlat.flights.utils.PaymentInfoUtils;
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel;
import com.app.rehlat.mytrips.ui.NewMyTripsFlightDetailsActivity;
import com.checkout.CheckoutKit;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

import org.json.JSONArray;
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
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import server.AppServer;
import server.PaymentCalls;

/**
 * The payment screen, opened as the review step opens it, lists the payment ways the server enables for the domain
 * with the amount due; a signed-in user's Karam points lower it or pay it all; a card the app's own checks refuse goes
 * nowhere; a card paid through the gateway stand-in is declined and the payment-failed screen opens, or, approved, is
 * checked, ticketed and confirmed; each domain's own ways lead on to their screens; a price lock is taken once its fee
 * is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentLayoutActivityTest {

    /**
     * Started fresh for every test. Tests read and change its data (bookings, user points, payment
     * approvals) and answer single endpoints themselves through server.on.
     */
    AppServer server;
    /**
     * Written before open() so the screen starts with the domain, currency, sign-in state and the
     * keys PaymentFlow.pnr stores.
     */
    PreferencesManager prefs;
    /**
     * Replaced by every open(). Its bookingId keys server.data.bookings and approvePayment, and
     * its finalAmount and priceLockAmount are the figures the shown amount due is matched against.
     */
    JsonObject pnr;

    @Before
    public void setUp() throws Exception {
        // Port 8088 is the one PaymentFlow.post builds its URLs on, so test-side requests reach
        // this instance.
        server = AppServer.start(8088, new File("stubs/server/data"));
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        // Defaults for the plain open(), which writes domain and currency again from its own
        // arguments.
        prefs.setUserSelectedDomainName("COM");
        prefs.setCurrencyType("KWD");
        prefs.setDisplayCurrency("KWD");
        // the settings object outlives each test's application: start signed out, with no instalment minimum kept by home
        prefs.setUserLoginStatus(false);
        // Only openWithInstalments stores a value from Remote Config here, so every other test
        // opens without the instalment minimum.
        prefs.setEppMinimumRemoteConfig("");
        // Off unless ownPaymentPageChargesTheCardsToken turns it on from the server's
        // checkrehlatpg answer before it opens the screen.
        prefs.setRehlatPGStatus(false);
    }

    @After
    public void tearDown() {
        // These switches are static fields of the classes, not of the test, so they must be
        // cleared here or an approval would carry into the next test. Stopping the server frees
        // port 8088 for the next setUp.
        CheckoutKit.approveTokenRequests = false;
        PaymentManager.approveNextPayment = false;
        server.stop();
    }

    private PaymentLayoutActivity open() throws Exception {
        // The same domain and currency setUp already stored.
        return open("COM", "KWD");
    }

    /** SingleSrpReviewFragment.navigatePaymentLayout: the fare quote, the PNR and the domain's payment ways handed on. */
    private PaymentLayoutActivity open(String domain, String currency) throws Exception {
        // Written before the PNR is built, so the stored domain and currency agree with the
        // currency PaymentFlow.pnr prices the search in.
        prefs.setUserSelectedDomainName(domain);
        prefs.setCurrencyType(currency);
        prefs.setDisplayCurrency(currency);
        Application app = (Application) RuntimeEnvironment.getApplication();
        pnr = PaymentFlow.pnr(prefs, server, currency);
        // The server's booking record keeps the chosen result, and its fareSourceCode is what the
        // fare quote is asked for.
        String fare = server.data.bookings.get(pnr.get("bookingId").getAsString()).getAsJsonObject("result").get("fareSourceCode").getAsString();
        // The app's own PaymentInfoUtils parses the farequote answer into the bean passed on as
        // flightsBeans and also stored as the fare-quote preference below.
        QuotaFareFlightSpecificResultBean quote = new PaymentInfoUtils(app).parseResultJson(
                new JSONObject(PaymentFlow.post("farequote", "{\"FareSourceCode\":\"" + fare + "\"}").toString()), prefs);

        JsonObject ask = new JsonObject();
        ask.addProperty("Category", "Mobile - Flight");
        ask.addProperty("CLIENT", "MOBAPP");
        ask.addProperty("Airline", "EK");
        ask.addProperty("FromCity", "KWI");
        ask.addProperty("PaxCount", 1);
        ask.addProperty("ToCity", "DXB");
        // Read back from the preferences just written, so the request follows the currency of the
        // domain being opened.
        ask.addProperty("Currency", prefs.getCurrencyType());
        ask.addProperty("TripType", "OneWay");
        List<List<PaymentGateWayBean>> ways = new ArrayList<>();
        // The LiveData answer is delivered on the main looper. The observer is never removed; it
        // only appends each list it gets.
        new SingleSrpViewModel().getPaymentsGateWays(app, ask).observeForever(ways::add);
        // Idles the looper in 100 ms steps with short sleeps, for at most 150 rounds, stopping as
        // soon as a list has arrived.
        for (int i = 0; i < 150 && ways.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull("the review step got the payment ways", ways.get(0));

        // finalAmount is passed both as the original passing price and as the original fare, with
        // no coupon, fare difference or cfar. The screen therefore starts from the full amount the
        // card-declined and Karam tests compare with.
        double total = pnr.get("finalAmount").getAsDouble();
        Bundle bundle = new Bundle();
        bundle.putString("payment_pnrjson", pnr.toString());
        bundle.putDouble("trans_amt", 0.0);
        // Copied into an ArrayList, because Bundle.putSerializable needs a Serializable value.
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
        bundle.putString("bankoffercouponcode", "");
        // Only the part of the status text before its first colon is handed on.
        bundle.putString("samsungPayStatus", AppUtils.checkSamsungPayStatus(app).split(":")[0]);
        // The quote goes both into the bundle and into the preferences, as the review step keeps
        // it.
        prefs.setFareQuoteFlightSpecificBean(new Gson().toJson(quote));
        AdultBean traveller = new AdultBean();
        traveller.setFirstName("Sara");
        traveller.setLastName("Ahmed");
        List<AdultBean> travellers = new ArrayList<>();
        travellers.add(traveller);
        // One traveller, whose name matches the username put in the bundle.
        app.setAppTravellersList(travellers);
        // The bundle does not travel in the intent. PassingPaymentDataIPC keeps it under an int
        // key, and both the intent extra bundleData and the preferences carry that key.
        int key = PassingPaymentDataIPC.get().setLargeData(bundle);
        prefs.setPaymentSyncBundleData(key);
        Intent intent = new Intent(app, PaymentLayoutActivity.class).putExtra("bundleData", key);
        // setup() runs create, start and resume. settle() then idles the main looper for 20 rounds
        // of 100 ms, so answers the screen asked for on start are handled before the test looks at
        // it.
        PaymentLayoutActivity screen = Robolectric.buildActivity(PaymentLayoutActivity.class, intent).setup().get();
        PaymentFlow.settle();
        return screen;
    }

    private String amountDue(Activity screen) {
        // Callers test this text with contains against money(), so any text around the formatted
        // figure does not matter.
        return ((TextView) screen.findViewById(R.id.totalAmountPayablePrice)).getText().toString();
    }

    private static String money(Activity a, double amount) {
        // Uses the app's own two-digit formatter, so expected figures are written exactly as the
        // screen writes them. For example, 0 gives the zero figure that
        // karamPointsPayTheWholeBooking expects.
        return AppUtils.decimalFormatAmountWithTwoDigits(a, amount);
    }

    /** The row of the chosen payment way. */
    private RecyclerView.ViewHolder card(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.paymentGatewaysList);
        // The adapter's row index is turned into the view holder bound at that position.
        // RecyclerView answers null for a position with no bound view, and callers go straight to
        // itemView.
        return list.findViewHolderForAdapterPosition(((RecyclerPaymentGatewayAdapter) list.getAdapter()).getRowIndexPosition());
    }

    private void pay(Activity screen, String number, String expiry) throws InterruptedException {
        // The card fields are looked up inside the selected row's view, not in the activity.
        View row = card(screen).itemView;
        ((EditText) row.findViewById(R.id.name)).setText("Sara Ahmed");
        ((EditText) row.findViewById(R.id.number)).setText(number);
        ((EditText) row.findViewById(R.id.montheYearText)).setText(expiry);
        ((EditText) row.findViewById(R.id.cvv)).setText("123");
        // After pay now and settle, a payment dialog may be open; tests reach it through
        // ShadowDialog.getLatestDialog.
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        PaymentFlow.settle();
    }

    /** The gateway page's answer (where it sends the browser) handed to the payment dialog's web view. */
    private static void gatewayAnswers(WebView web) throws Exception {
        // Robolectric's web view only records the URL it was told to load. This fetches that URL
        // from the server directly.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        String answer;
        // The \A delimiter makes Scanner return the whole body as one token.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) { answer = in.useDelimiter("\\A").next(); }
        // The body is handled as the address the gateway sends the browser to, and is handed to
        // the web view's client as though the page had navigated there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer);
    }

    private void choose(Activity screen, String label) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.paymentGatewaysList);
        // Only rows currently attached to the list are searched, and every row whose label matches
        // exactly is clicked. Nothing fails when none matches; the tests check chosenWay or the
        // screen afterwards.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.card_type_textview)).getText().toString().equals(label)) row.findViewById(R.id.paymentGateWayStripData).performClick();
        }
        PaymentFlow.settle();
    }

    private String chosenWay(Activity screen) {
        // The card type is the way's own name, such as ccavenue, fort, Tap, MADA_MyFatoorah or
        // RehlatPG below, and it is not the label that choose() matches.
        return ((RecyclerPaymentGatewayAdapter) ((RecyclerView) screen.findViewById(R.id.paymentGatewaysList)).getAdapter()).selectedPaymentGateWay().getCardType();
    }

    @Test
    public void approvedCardIsCheckedTicketedAndConfirmed() throws Exception {
        PaymentLayoutActivity screen = open();
        // Approval is registered on the server's booking before paying, so the gateway's answer
        // and the later status check report success.
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        // Lets the card's token request succeed, so the charge reaches the gateway page.
        CheckoutKit.approveTokenRequests = true;
        pay(screen, "4242424242424242", "12/30");
        // the gateway sends the browser to its success page; the app asks the payment status, then tickets
        gatewayAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview));

        // Idles the looper for up to 150 rounds and returns the first started activity's intent,
        // or null.
        Intent next = PaymentFlow.nextStarted(screen);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // The server's booking status shows that ticketing went through after the status check.
        assertEquals("Confirmed", server.data.bookings.get(pnr.get("bookingId").getAsString()).get("status").getAsString());
    }

    @Test
    public void approvedCardWhoseStatusRequestFailsEndsOnPaymentFailed() throws Exception {
        PaymentLayoutActivity screen = open();
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        // Every paymentstatus request is answered with a 500, so the app never sees the approval
        // registered above.
        server.on(r -> {
            throw new AppServer.Failure(500, "Server error");
        }, "paymentstatus");
        CheckoutKit.approveTokenRequests = true;
        pay(screen, "4242424242424242", "12/30");
        gatewayAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview));

        Intent next = PaymentFlow.nextStarted(screen);
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The order event sent to the fraud check when the card is paid carries the departure hour and the departure week, each under its own key. */
    @Test
    public void orderEventCarriesTheDepartureHourAndWeek() throws Exception {
        // The handler fills this list while the test thread iterates it later; a copy-on-write
        // list lets both touch it without locking.
        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        server.on(r -> {
            // Only JSON-object bodies are kept, and every siftevents request gets an empty object
            // back.
            if (r.body != null && r.body.isJsonObject()) sent.add(r.body.getAsJsonObject());
            return new JsonObject();
        }, "siftevents");
        PaymentLayoutActivity screen = open();
        // the departure day in the form the search form keeps it
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 7);
        // Stored after open() but before paying, seven days ahead like PaymentFlow.pnr's search
        // date, in the yyyyMMdd form.
        prefs.setDepDate(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(day.getTime()));
        pay(screen, "4242424242424242", "12/30");
        JsonObject item = null;
        // If several $create_order events were sent, the first item of the last one is checked.
        for (JsonObject event : sent)
            if ("$create_order".equals(event.get("$type").getAsString())) item = event.getAsJsonArray("$items").get(0).getAsJsonObject();
        assertNotNull("the order event: " + sent, item);
        // Hour 0 is expected, since only a day, with no time, was stored.
        assertEquals(item.toString(), 0, item.get("flight_departure_hour").getAsInt());
        assertTrue(item.toString(), item.has("flight_departure_week"));
        // The expected week comes from a default-locale Calendar set to the same day.
        assertEquals(day.get(Calendar.WEEK_OF_YEAR), item.get("flight_departure_week").getAsInt());
    }

    @Test
    public void uaeOffersCCAvenueSamsungPayAndVisaCheckout() throws Exception {
        PaymentLayoutActivity screen = open("AE", "AED");
        // The way selected first for the UAE domain.
        assertEquals("ccavenue", chosenWay(screen));
        assertTrue(PaymentFlow.shows(screen, "SamsungPay"));
        pay(screen, "4111111111111111", "12/30");
        // This way opens no dialog: the typed number travels to CCAvenuePaymentActivity as the
        // card_number extra.
        Intent next = PaymentFlow.nextStarted(screen);
        assertEquals(CCAvenuePaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4111111111111111", next.getStringExtra("card_number"));

        // Visa Checkout's wallet page answers with its card's token, which the app sends to be charged
        choose(screen, screen.getString(R.string.visacheckout));
        // Pay now on the newly chosen way opens the wallet page in the webviewpayment view, a
        // different view from the charge's payment_webview.
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        PaymentFlow.settle();
        gatewayAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.webviewpayment));
        PaymentFlow.settle();
        String url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview)).getLastLoadedUrl();
        // The charge URL carries its data encrypted in the key parameter, and indexOf plus 4 skips
        // the four characters of "key=". server.data.decrypt returns an array whose second element
        // is the charge body.
        JsonObject charge = (JsonObject) server.data.decrypt(url.substring(url.indexOf("key=") + 4))[1];
        assertEquals("visacheckout", charge.get("pgname").getAsString());
        assertFalse(charge.get("cardtoken").getAsString().isEmpty());

        // Samsung Pay declines unless the test approves, and the app reports the failed payment; approved, its card data goes to CCAvenue
        choose(screen, "SamsungPay");
        // Counted before paying, so the decline report is read at this index rather than being
        // taken as the last entry.
        int sent = PaymentCalls.transactions.size();
        String due = amountDue(screen);
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        PaymentFlow.settle();
        // A decline starts no activity.
        assertNull("declined", shadowOf(screen).getNextStartedActivity());
        JsonObject report = PaymentCalls.transactions.get(sent).getAsJsonObject("request");
        assertEquals("FAIL", report.get("Result").getAsString());
        // UserAmount is formatted like the screen and must appear inside the amount due read
        // before the click.
        assertTrue("the report carries the amount due: " + report, due.contains(money(screen, report.get("UserAmount").getAsDouble())));
        assertEquals("AED", report.get("UserCurrency").getAsString());
        // Pay now is pressed again on the same chosen way, now with the next payment approved.
        PaymentManager.approveNextPayment = true;
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        next = PaymentFlow.nextStarted(screen);
        assertEquals(CCAvenuePaymentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("paymentData").contains("3DS"));
    }

    @Test
    public void egyptPaysByFort() throws Exception {
        PaymentLayoutActivity screen = open("EG", "EGP");
        // Chosen first for EG; pay now is pressed without any card fields being filled.
        assertEquals("fort", chosenWay(screen));
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        Intent next = PaymentFlow.nextStarted(screen);
        assertEquals(FortPaymentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Saudi cards go to Tap: the row's page encrypts the card with the gateway's key, Tap tokenises it, the charge page takes it. */
    @Test
    public void tapCardIsTokenisedAndCharged() throws Exception {
        PaymentLayoutActivity screen = open("SA", "SAR");
        // The way selected first for SA. The mada and SADAD ways are listed beside it.
        assertEquals("Tap", chosenWay(screen));
        assertTrue(PaymentFlow.shows(screen, "MADA"));
        assertTrue(PaymentFlow.shows(screen, screen.getString(R.string.sadad)));
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        pay(screen, "4242424242424242", "12/30");
        // The row's page must answer the encryption call before the charge dialog can be used.
        pageEncrypts(screen);
        gatewayAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview));
        Intent next = PaymentFlow.nextStarted(screen);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A mada card on the MyFatoorah way: the token service's token for the card the page encrypted, then the charge page. */
    @Test
    public void myFatoorahCardIsTokenisedAndCharged() throws Exception {
        PaymentLayoutActivity screen = open("SA", "SAR");
        choose(screen, "MADA");
        assertEquals("MADA_MyFatoorah", chosenWay(screen));
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        pay(screen, "4111111111111111", "12/30");
        pageEncrypts(screen);
        gatewayAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview));
        Intent next = PaymentFlow.nextStarted(screen);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Where the review step finds the own payment page serving the domain, it takes the card: its token, then the charge. */
    @Test
    public void ownPaymentPageChargesTheCardsToken() throws Exception {
        // Stored before open(), so the screen starts with this way chosen.
        prefs.setRehlatPGStatus(PaymentFlow.post("checkrehlatpg", "{}").get("isRehlatPG").getAsBoolean());
        PaymentLayoutActivity screen = open();
        assertEquals("RehlatPG", chosenWay(screen));
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        pay(screen, "4111111111111111", "12/30");
        // Unlike the other card flows, no gatewayAnswers step follows. The confirmation screen
        // starts after the page's encryption alone.
        pageEncrypts(screen);
        Intent next = PaymentFlow.nextStarted(screen);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Confirmed", server.data.bookings.get(pnr.get("bookingId").getAsString()).get("status").getAsString());
    }

    /** What tokenex.html's TxEncrypt(key, text) answers the chosen row: the text RSA-encrypted with the key, as a JavaScript string. */
    private void pageEncrypts(Activity screen) throws Exception {
        // The web view inside the selected row, on which the app evaluated the TxEncrypt call.
        WebView page = card(screen).itemView.findViewById(R.id.flightsPaymentGatewayWebview);
        // The regex turns "javascript:TxEncrypt(a,b);" into "[a,b]" so JSONArray parses both
        // arguments: index 0 is the Base64 X.509 public key, index 1 the text.
        JSONArray args = new JSONArray(shadowOf(page).getLastEvaluatedJavascript().replaceAll("^javascript:TxEncrypt\\((.*)\\);$", "[$1]"));
        // PKCS#1 padding adds random bytes on each call, so the ciphertext cannot be compared; it
        // is only handed back.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(args.getString(0)))));
        // The callback gets a JSON-quoted string, the form evaluateJavascript reports a string
        // result in.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"" + Base64.getEncoder().encodeToString(rsa.doFinal(args.getString(1).getBytes(StandardCharsets.UTF_8))) + "\"");
        PaymentFlow.settle();
    }

    /** The UAE payment page with the instalment minimum of the app's Remote Config defaults. */
    private PaymentLayoutActivity openWithInstalments() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        // Read from the app's bundled defaults XML and stored in the preference slot setUp clears,
        // before the screen is built.
        prefs.setEppMinimumRemoteConfig(config.getString("Epp_Minimum"));
        return open("AE", "AED");
    }

    /** UAE fares above the instalment minimum can be paid in instalments: a plan of the card's bank, chosen, goes with the charge. */
    @Test
    public void instalmentPlanChosenReachesTheCharge() throws Exception {
        PaymentLayoutActivity screen = openWithInstalments();
        choose(screen, screen.getString(R.string.pay_in_installments));
        // The row's plan layout opens a dialog listing plans.
        card(screen).itemView.findViewById(R.id.installmentLayout).performClick();
        PaymentFlow.settle();
        RecyclerView plans = ShadowDialog.getLatestDialog().findViewById(R.id.installment_recycler_view);
        // The first child picks a bank. The third child's item view, clicked after settle, picks a
        // plan from what the dialog then lists.
        plans.getChildAt(0).performClick();
        PaymentFlow.settle();
        plans.getChildAt(2).findViewById(R.id.installment_item_view).performClick();
        PaymentFlow.settle();
        assertTrue(PaymentFlow.shows(screen, "Gulf Commercial Bank"));

        CheckoutKit.approveTokenRequests = true;
        pay(screen, "4111111111111111", "12/30");
        String url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview)).getLastLoadedUrl();
        JsonObject charge = (JsonObject) server.data.decrypt(url.substring(url.indexOf("key=") + 4))[1];
        // The charge's epp field is compared whole with the value the chosen bank and plan must
        // produce.
        assertEquals("6_GCB_Gulf Commercial Bank_2", charge.get("epp").getAsString());
    }

    @Test
    public void cardDeclinedByGatewayEndsOnPaymentFailed() throws Exception {
        PaymentLayoutActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.paymentGatewaysList);
        // Exactly two rows for COM, and both are checked by visible label.
        assertEquals("the card and KNET, as the server enables them for the domain", 2, list.getAdapter().getItemCount());
        assertTrue(PaymentFlow.shows(screen, "Credit/Debit"));
        assertTrue(PaymentFlow.shows(screen, "KNET"));
        // Signed out, no points apply, so the whole finalAmount is due.
        assertTrue("amount due: " + amountDue(screen) + " of " + pnr.get("finalAmount"), amountDue(screen).contains(money(screen, pnr.get("finalAmount").getAsDouble())));

        // The card is tokenised, and the charge goes to the gateway stand-in in the payment dialog's web view.
        CheckoutKit.approveTokenRequests = true;
        // No approvePayment was registered, so the gateway's answer is a decline.
        pay(screen, "4242424242424242", "12/30");
        gatewayAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview));

        Intent next = PaymentFlow.nextStarted(screen);
        assertNotNull("a result screen opens", next);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());

        // The failed screen shows the booking's contact and offers another try, which goes back to the payment ways.
        Activity failed = Robolectric.buildActivity(PaymentFailActivity.class, next).setup().get();
        // Built from the started intent itself, so it carries the extras the app sent.
        PaymentFlow.settle();
        assertTrue(PaymentFlow.shows(failed, PaymentFlow.EMAIL));
        assertTrue(PaymentFlow.shows(failed, PaymentFlow.PHONE));
        View retry = failed.findViewById(R.id.tryagain_btn);
        assertTrue(retry.isShown());
        assertEquals(failed.getString(R.string.try_again), ((TextView) retry).getText().toString());
        retry.performClick();
        // Try again finishes the failed screen, which leaves the payment screen beneath it.
        assertTrue(failed.isFinishing());
    }

    @Test
    public void karamPointsLowerTheAmountDue() throws Exception {
        // Signed in before open(). The points come from the server's user record for this mail.
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(PaymentFlow.EMAIL);
        PaymentLayoutActivity screen = open();
        String full = money(screen, pnr.get("finalAmount").getAsDouble());
        ToggleButton karam = screen.findViewById(R.id.use_karm_checkbox);
        assertTrue("the signed-in user's points are offered and applied", karam.isShown() && karam.isChecked());
        // Only checks that the full amount is no longer shown, not the reduced figure.
        assertFalse("points taken off: " + amountDue(screen), amountDue(screen).contains(full));

        // Unticking the points must bring the full amount back.
        karam.performClick();
        PaymentFlow.settle();
        assertTrue("without the points: " + amountDue(screen), amountDue(screen).contains(full));
    }

    @Test
    public void karamPointsPayTheWholeBooking() throws Exception {
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(PaymentFlow.EMAIL);
        JsonObject points = server.data.user(PaymentFlow.EMAIL).getAsJsonObject("points");
        // 20000 points on COM, enough for the amount due to fall to zero.
        points.addProperty("COM", 20000);
        PaymentLayoutActivity screen = open();
        assertTrue("nothing left to pay: " + amountDue(screen), amountDue(screen).contains(money(screen, 0)));

        // declined, the payment-failed notice shows; approved, the booking is confirmed
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        // Without approvePayment the points payment is declined and a dialog shows the
        // payment-failed text.
        PaymentFlow.settle();
        assertTrue(PaymentFlow.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.payment_failed)));
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        // The same button is pressed again after the server approves the booking.
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        Intent next = PaymentFlow.nextStarted(screen);
        assertEquals(PaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The payment-failed notice stays up, with the traveller's name, when the screen is recreated (a rotation). */
    @Test
    public void paymentFailedNoticeOutlivesARotation() throws Exception {
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(PaymentFlow.EMAIL);
        // Same setup as the whole-booking test, so the first press is declined.
        server.data.user(PaymentFlow.EMAIL).getAsJsonObject("points").addProperty("COM", 20000);
        PaymentLayoutActivity screen = open();
        screen.findViewById(R.id.paymentpaynowtext).performClick();
        PaymentFlow.settle();
        // recreate() destroys and rebuilds the activity. Every shown dialog is searched
        // afterwards, because the notice has to appear again in a dialog of its own.
        screen.recreate();
        PaymentFlow.settle();
        boolean shown = false;
        // Both texts must be inside the same dialog.
        for (Dialog d : ShadowDialog.getShownDialogs())
            shown |= PaymentFlow.shows(d.getWindow().getDecorView(), screen.getString(R.string.payment_failed)) && PaymentFlow.shows(d.getWindow().getDecorView(), "Sara Ahmed");
        assertTrue("the notice is shown again", shown);
    }

    @Test
    public void priceLockIsTakenOnceItsFeeIsPaid() throws Exception {
        PaymentLayoutActivity screen = open();
        // Pay later switches the amount due to the PNR's priceLockAmount.
        screen.findViewById(R.id.paylater_rb).performClick();
        assertTrue("the lock's fee is due: " + amountDue(screen), amountDue(screen).contains(money(screen, pnr.get("priceLockAmount").getAsDouble())));
        server.data.approvePayment(pnr.get("bookingId").getAsString());
        CheckoutKit.approveTokenRequests = true;
        pay(screen, "4242424242424242", "12/30");
        gatewayAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.payment_webview));

        // the fare is locked and its trip opens, where paying the rest opens the lock's payment page
        Intent next = PaymentFlow.nextStarted(screen);
        // A locked fare opens the trip's details rather than the confirmation screen.
        assertEquals(NewMyTripsFlightDetailsActivity.class.getName(), next.getComponent().getClassName());
        JsonObject booking = server.data.bookings.get(pnr.get("bookingId").getAsString());
        assertTrue(booking.get("priceLocked").getAsBoolean());
        Activity trip = Robolectric.buildActivity(NewMyTripsFlightDetailsActivity.class, next).setup().get();
        PaymentFlow.settle();
        // A height above zero shows the button was laid out, not merely visible.
        assertTrue("pay is shown with a size", trip.findViewById(R.id.payBtn).isShown() && trip.findViewById(R.id.payBtn).getHeight() > 0);
        trip.findViewById(R.id.payBtn).performClick();
        // The trip screen starts an activity whose target extra points to the price-lock payment
        // page.
        assertTrue(shadowOf(trip).getNextStartedActivity().getStringExtra("target").contains("pricelockpayment"));
    }

    /** Pay later while instalments are offered: the lock's fee is due and the instalment way, which a lock cannot use, goes. */
    @Test
    public void payLaterWhileInstalmentsAreOfferedTakesTheLocksFee() throws Exception {
        PaymentLayoutActivity screen = openWithInstalments();
        assertTrue(PaymentFlow.shows(screen, screen.getString(R.string.pay_in_installments)));
        screen.findViewById(R.id.paylater_rb).performClick();
        PaymentFlow.settle();
        assertTrue("the lock's fee is due: " + amountDue(screen), amountDue(screen).contains(money(screen, pnr.get("priceLockAmount").getAsDouble())));
        // The instalment way is no longer on screen once pay later is chosen.
        assertFalse(PaymentFlow.shows(screen, screen.getString(R.string.pay_in_installments)));
    }

    @Test
    public void badCardNumberOrExpiryIsRefusedByTheAppsChecks() throws Exception {
        PaymentLayoutActivity screen = open();
        CheckoutKit.approveTokenRequests = true;
        // The last digit differs from the number the other tests pay with.
        pay(screen, "4242424242424241", "12/30");
        View row = card(screen).itemView;
        assertEquals(screen.getString(R.string.enter_valid_card), ((TextView) row.findViewById(R.id.numberErrorTextView)).getText().toString());
        // Null means no dialog was opened at all in this test.
        assertNull("no payment starts", ShadowDialog.getLatestDialog());

        // Same row, now with a valid number and an expiry long past.
        pay(screen, "4242424242424242", "01/20");
        assertEquals(screen.getString(R.string.please_enter_month_year),
                String.valueOf(((TextInputLayout) row.findViewById(R.id.montheYearTextInputLayout)).getError()));
        assertNull("no payment starts", ShadowDialog.getLatestDialog());
    }
}
