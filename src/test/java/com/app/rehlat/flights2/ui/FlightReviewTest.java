package com.app.rehlat.flights2.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights.utils.PassingPaymentDataIPC;
import com.app.rehlat.payment.ui.PaymentLayoutActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.AppServer;

/** The review of a chosen flight: its fare, the traveller and contact, a coupon, and the PNR that opens the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class FlightReviewTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        // each test is a fresh install: the preferences singleton must not keep the last test's travellers
        java.lang.reflect.Field kept = com.app.rehlat.common.utils.PreferencesManager.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static final int[] BOOK_NOW = {R.id.tv_booknow_v1, R.id.tv_booknow_v2, R.id.tv_booknow_v2_olc, R.id.tv_booknow_v3, R.id.tv_booknow_v3_olc};

    /** The review of the first result of a one-way KWI-DXB search a week ahead for one adult, once its fare quote is in. */
    public static Activity openReview() throws Exception {
        Activity srp = FlightResultsTest.openResults("KWI", "DXB", FlightResultsTest.day(7), null, 1, 0, 0);
        FlightResultsTest.waitForResults(srp);
        Intent next = FlightResultsTest.chooseFirst(srp);
        Activity review = Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, next).setup().get();
        assertTrue("the fare is quoted", waitFor(() -> price(review).length() > 0, 8000));
        return review;
    }

    private static final int[] TOTAL = {R.id.tv_version1_price, R.id.tv_version2_price, R.id.tv_version2_price_olc, R.id.tv_version3_price, R.id.tv_version3_price_olc};

    /** The total the review's shown book-now bar gives (the bar bookNow taps). */
    static String price(Activity review) {
        for (int id : TOTAL) {
            TextView total = review.findViewById(id);
            if (total != null && total.isShown()) return total.getText().toString();
        }
        return "";
    }

    /** Taps the book-now button the review shows. */
    public static void bookNow(Activity review) {
        for (int id : BOOK_NOW) {
            View v = review.findViewById(id);
            if (v != null && v.isShown()) { v.performClick(); return; }
        }
        throw new AssertionError("no book-now button shown");
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a date field and sets the date on the picker it opens. */
    static void pickDate(Activity a, int field, int year, int month, int day) throws Exception {
        a.findViewById(field).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing(), 2000));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> false, 200);
    }

    /** The traveller (name, gender, birth date, passport, nationality) and the contact, as the user enters them. */
    public static void fillTraveller(Activity review) throws Exception {
        type(review, R.id.et_first_name, "Sara");
        type(review, R.id.et_last_name, "Ahmed");
        review.findViewById(R.id.ll_female).performClick();
        pickDate(review, R.id.et_dob, 1990, 4, 1);
        type(review, R.id.profileNationalitytextview, "Kuwait");
        type(review, R.id.profileIssuecountryTextview, "Kuwait");
        type(review, R.id.profilePassportNumberEditText, "K1234567");
        pickDate(review, R.id.passportExpriryDateEdittext, 2031, 4, 1);
        type(review, R.id.et_email, "sara@example.com");
        type(review, R.id.et_phone_number, "55512345");
    }

    /** Types a code in the offers dialog and checks it with the server. */
    private static Dialog applyCoupon(Activity review, String code) throws Exception {
        review.findViewById(R.id.rl_offers_default).performClick();
        Dialog offers = ShadowDialog.getLatestDialog();
        ((TextView) offers.findViewById(R.id.et_coupon)).setText(code);
        offers.findViewById(R.id.tv_check_offer).performClick();
        waitFor(() -> !offers.isShowing() || ((TextView) offers.findViewById(R.id.et_coupon)).getError() != null, 5000);
        return offers;
    }

    @Test
    public void reviewsTravellerCouponAndCreatesThePnr() throws Exception {
        Activity review = openReview();
        String fare = price(review);

        // an empty name is refused by the review's own check, and nothing goes to the server
        bookNow(review);
        waitFor(() -> false, 500);
        assertNotNull(((TextInputLayout) review.findViewById(R.id.til_firstname)).getError());
        assertTrue(server.data.bookings.isEmpty());

        fillTraveller(review);
        // a code the server does not know is refused with its message; FLY10 takes 10% off the fare
        Dialog offers = applyCoupon(review, "NOPE10");
        assertEquals("The coupon code is not valid", String.valueOf(((TextView) offers.findViewById(R.id.et_coupon)).getError()));
        offers.dismiss();
        applyCoupon(review, "FLY10");
        assertTrue("coupon applied", waitFor(() -> review.findViewById(R.id.rl_offers_applied).isShown(), 3000));
        assertTrue("total " + price(review) + " was " + fare, waitFor(() -> !price(review).equals(fare), 3000));

        bookNow(review);
        Intent[] next = new Intent[1];
        assertTrue("the payment screen opens", waitFor(() -> (next[0] = shadowOf(review).getNextStartedActivity()) != null, 10000));
        assertEquals(PaymentLayoutActivity.class.getName(), next[0].getComponent().getClassName());

        // the PNR on the server: the traveller, and the fare less the coupon
        JsonObject booking = server.data.bookings.values().iterator().next();
        assertTrue(booking.get("request").toString(), booking.get("request").toString().contains("\"FirstName\":\"Sara\""));
        assertEquals("FLY10", booking.get("couponCode").getAsString());
        double total = booking.get("finalAmount").getAsDouble();
        assertTrue(price(review) + " vs " + total, price(review).contains(AppUtils.decimalFormatAmount(review, total)));

        Activity payment = Robolectric.buildActivity(PaymentLayoutActivity.class, next[0]).setup().get();
        waitFor(() -> false, 1500);
        String due = ((TextView) payment.findViewById(R.id.totalAmountPayablePrice)).getText().toString();
        assertTrue("amount due " + due, due.contains(AppUtils.decimalFormatAmountWithTwoDigits(payment, total)));
    }

    /** Extra baggage the flight's airline sells, chosen for the traveller, adds the server's price to the total and goes with the PNR. */
    @Test
    public void chosenBaggageAddsItsPriceToTheTotalAndThePnr() throws Exception {
        Activity review = openReview();
        fillTraveller(review);
        String fare = price(review);
        assertTrue("extra baggage offered", review.findViewById(R.id.extraBaggageContainer).isShown());

        // the first weight the dialog offers, given to the traveller
        review.findViewById(R.id.extraBaggageAddTxt).performClick();
        Dialog bags = ShadowDialog.getLatestDialog();
        RecyclerView list = bags.findViewById(R.id.addBaggageExpandListView);
        assertTrue(waitFor(() -> list.getChildCount() > 0, 2000));
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.baggageQuantity)).getChildAt(1).performClick();
        bags.findViewById(R.id.traveller_details_continue_layout).performClick();
        assertTrue("the total rises", waitFor(() -> !bags.isShowing() && !price(review).equals(fare), 3000));

        bookNow(review);
        assertTrue("the PNR is created", waitFor(() -> shadowOf(review).getNextStartedActivity() != null, 10000));
        JsonObject booking = server.data.bookings.values().iterator().next();
        JsonObject result = booking.getAsJsonObject("result"), info = result.getAsJsonObject("totalPriceInfo");
        String airline = result.getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject().get("airV").getAsString();
        JsonElement offer = server.data.find(server.data.airlines, "airLineCode", airline).getAsJsonArray("extraBaggage").get(0);
        double bag = server.data.price(offer.getAsJsonObject().get("usd").getAsDouble(), server.data.currency(info.get("totCurrency").getAsString(), null));
        double total = info.get("totalAmountwithMarkUp").getAsDouble();
        // the fare, then the fare and the bag's price on screen; the server priced the same bag into the PNR
        assertTrue(fare + " vs " + total, fare.contains(AppUtils.decimalFormatAmount(review, total)));
        assertTrue(price(review) + " vs " + (total + bag), price(review).contains(AppUtils.decimalFormatAmount(review, total + bag)));
        assertTrue(booking.get("extraServices").toString(), booking.get("extraServices").toString().contains(airline + "-O-" + offer.getAsJsonObject().get("kg").getAsInt()));
        assertEquals(total + bag, booking.get("finalAmount").getAsDouble(), 0.001);
    }

    /** A fare sold out since the search: the notice lists the other flights, and the one tapped opens in a review of its own with its fare. */
    @Test
    public void soldOutFareOpensTheBackupFlightTapped() throws Exception {
        // a Monday: Jazeera (listed first) and Emirates fly KWI-DXB; with the non-stop choice kept from an earlier search
        // the results quote no fare ahead, and Jazeera's last seats go before the review quotes it
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setIsFlightNonStopSelected(true);
        Activity srp = FlightResultsTest.openResults("KWI", "DXB", FlightResultsTest.day(FlightResultsTest.next(Calendar.MONDAY)), null, 1, 0, 0);
        FlightResultsTest.waitForResults(srp);
        Intent next = FlightResultsTest.chooseFirst(srp);
        String[] fare = ((Application) RuntimeEnvironment.getApplication()).getResultBean().getFareSourceCode().split("_");
        server.data.routes.get(Integer.parseInt(fare[1])).getAsJsonObject().addProperty("seats", 0);
        FragmentActivity review = (FragmentActivity) Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, next).setup().get();
        Fragment soldOut = review.getSupportFragmentManager().findFragmentById(R.id.frame_new_srp);
        RecyclerView[] backups = new RecyclerView[1];
        assertTrue("the sold-out notice lists the other flights", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (backups[0] = ShadowDialog.getLatestDialog().findViewById(R.id.searchExpandListView)) != null && backups[0].getChildCount() > 0, 8000));
        backups[0].getChildAt(0).performClick();
        assertTrue("the flight tapped opens in a new review, its fare quoted", waitFor(() -> {
            Fragment top = review.getSupportFragmentManager().findFragmentById(R.id.frame_new_srp);
            if (top == soldOut || top.getView() == null) return false;
            for (int id : TOTAL) {
                TextView total = top.getView().findViewById(id);
                if (total != null && total.isShown() && total.length() > 0) return true;
            }
            return false;
        }, 8000));
    }

    /** The fare view's breakdown gives two adults' fare in the currency's form, three decimals for KWD. */
    @Test
    public void fareViewShowsTheAdultsFareAsAnAmount() throws Exception {
        Activity srp = FlightResultsTest.openResults("KWI", "DXB", FlightResultsTest.day(7), null, 2, 0, 0);
        FlightResultsTest.waitForResults(srp);
        Activity review = Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, FlightResultsTest.chooseFirst(srp)).setup().get();
        assertTrue("review shown", waitFor(() -> review.findViewById(R.id.rl_info_version3) != null
                && review.findViewById(R.id.rl_info_version3).hasOnClickListeners(), 15000));
        review.findViewById(R.id.rl_info_version3).performClick();
        waitFor(() -> false, 300);
        String adults = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.farebreakupadultprice)).getText().toString();
        assertTrue(adults, adults.matches("KWD +\\d+\\.\\d{3}"));
    }

    /** In Saudi Arabia, where mada is a payment way, "Book now" fetches the mada card series and opens the payment screen with them. */
    @Test
    public void saudiBookNowOpensPaymentWithMadaSeries() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("SA");
        Activity srp = FlightResultsTest.openResults("RUH", "JED", FlightResultsTest.day(7), null, 1, 0, 0);
        prefs.setCurrencyType("SAR");
        prefs.setDisplayCurrency("SAR");
        FlightResultsTest.waitForResults(srp);
        Activity review = Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, FlightResultsTest.chooseFirst(srp)).setup().get();
        assertTrue("the fare is quoted", waitFor(() -> price(review).startsWith("SAR"), 8000));
        fillTraveller(review);

        bookNow(review);
        Intent[] next = new Intent[1];
        assertTrue("the payment screen opens", waitFor(() -> (next[0] = shadowOf(review).getNextStartedActivity()) != null, 10000));
        assertEquals(PaymentLayoutActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(PassingPaymentDataIPC.get().getLargeData(next[0].getIntExtra("bundleData", 0)).getStringArrayList("madaBinSeriesList").contains("588845"));
    }

    /** A payment way that charges no card fee but a 2% markup: applying a coupon, which looks the fee up again, leaves the fee at 2%. */
    @Test
    public void couponLeavesTheConvenienceFeeAsTheGatewaySetsIt() throws Exception {
        int[] lookups = {0};
        server.on(r -> {
            lookups[0]++;
            return JsonParser.parseString("[{\"cardType\": \"checkout\", \"groupName\": \"Card\", \"enabled\": true, \"isActive\": true, \"isFlight\": true,"
                    + " \"transactionCharges\": [{\"chargeType\": \"Amount\", \"chargeValue\": 0, \"pgMarkupValueType\": \"Percent\", \"pgMarkupValue\": 2}]}]");
        }, "getpaymentgatewaysettings");
        Activity review = openReview();
        TextView fee = review.findViewById(R.id.tv_conv_fee);
        assertTrue("the fee is shown", waitFor(() -> fee.getVisibility() == View.VISIBLE && fee.length() > 0, 3000));
        String quoted = fee.getText().toString();
        int before = lookups[0];
        fillTraveller(review);
        applyCoupon(review, "FLY10");
        assertTrue("the coupon is applied and the fee looked up again",
                waitFor(() -> review.findViewById(R.id.rl_offers_applied).isShown() && lookups[0] > before, 3000));
        waitFor(() -> false, 500);
        assertEquals(quoted, fee.getText().toString());
    }

    /** A redeemed deal (FLY10, valid till tomorrow), checked as the review opens while the list of offers fails to load, is applied, and closing it cancels it and brings the offers row back. */
    @Test
    public void redeemedDealBeforeTheOffersLoadIsAppliedAndCanBeClosed() throws Exception {
        server.on(r -> { throw new AppServer.Failure(500, "Server error"); },
                "availablecouponlist", "getavailablecouponlist", "loginavailablecouponlist", "getloginavailablecouponlist", "couponlist");
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setIsCouponRedeemed(true);
        prefs.setDealFlightCouponCode("FLY10");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        prefs.setDealCouponExpiry(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(tomorrow.getTime()));
        Activity review = openReview();
        assertTrue("the deal is applied", waitFor(() -> review.findViewById(R.id.rl_offers_applied).isShown(), 5000));
        assertEquals("FLY10", ((TextView) review.findViewById(R.id.tv_coupon_code)).getText().toString());

        review.findViewById(R.id.iv_close_offer).performClick();
        assertTrue("the offers row is back", waitFor(() -> review.findViewById(R.id.rl_offers_default).isShown()
                && !review.findViewById(R.id.rl_offers_applied).isShown(), 3000));
    }
}
