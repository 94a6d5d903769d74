package com.app.rehlat.hotels.hotelBookingSummary.ui;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.searchIntent;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.rehlat.R;
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates;
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee;
import com.app.rehlat.hotels.payment.HotelsPaymentLayoutActivity;
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import server.AppServer;

/** The booking summary of the rooms chosen, the guest's details checked, the booking saved on the server and the payment step opened. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingSummaryTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        // a guest, unless a test signs in (the app keeps its session in a singleton across the tests of a class)
        com.app.rehlat.common.utils.PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserLoginStatus(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheStayChecksTheGuestAndSavesTheBooking() throws Exception {
        HotelBookingSummaryActivity summary = openSummary(server, "H1001", 10, 2);
        await("the summary's total", () -> summary.<android.widget.TextView>findViewById(R.id.booking_summaryfooter_total_fare_textview).getText().length() > 0);
        idle(800);
        String shown = texts(summary.getWindow().getDecorView());
        // The hotel, the stay and the room chosen, at the server's price (USD 140 a night, two nights).
        assertTrue(shown, shown.contains("Marina Bay Hotel"));
        assertTrue(shown, shown.contains("Standard King x 1"));
        assertTrue(shown, shown.contains(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH).format(day(10).getTime())));
        assertTrue(shown, shown.contains("280.00"));

        // Guest details: an empty name and a malformed e-mail are refused, and nothing is sent.
        EditText first = summary.findViewById(R.id.firstNameEditText), last = summary.findViewById(R.id.lastNameEditText),
                mail = summary.findViewById(R.id.travellerEmailEditText), phone = summary.findViewById(R.id.phoneNumberEditText);
        mail.setText("guest@example");
        phone.setText("55123456");
        summary.findViewById(R.id.continue_text).performClick();
        idle(500);
        assertNull(shadowOf(summary).getNextStartedActivity());
        mail.setText("guest@example.com");
        summary.findViewById(R.id.continue_text).performClick();
        idle(500);
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) summary.findViewById(R.id.firstNameTextInput)).getError());
        assertNull(shadowOf(summary).getNextStartedActivity());

        // The rate may be paid later and the card gateway takes a part: "Book now, pay later" pays a part now.
        assertTrue(summary.findViewById(R.id.paymentOptions).isShown());
        summary.findViewById(R.id.payNowRHotelRadioButton).performClick();

        // Complete details: the server keeps the booking for the guest and the payment step opens with its amount.
        first.setText("Sara");
        last.setText("Ahmed");
        summary.findViewById(R.id.continue_text).performClick();
        Intent[] next = new Intent[1];
        await("the payment step", () -> (next[0] = shadowOf(summary).getNextStartedActivity()) != null);
        assertEquals(HotelsPaymentLayoutActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject booking = server.data.bookings.values().iterator().next();
        assertEquals("PaymentPending", booking.get("status").getAsString());
        assertEquals("guest@example.com", booking.get("email").getAsString());
        assertEquals(280.0, booking.get("h_TotalAmount").getAsDouble(), 0.001);
        assertEquals(1, booking.get("payment_option").getAsInt());
        assertEquals(70.0, booking.get("partial_amount").getAsDouble(), 0.001);
    }

    private static void enterCoupon(HotelBookingSummaryActivity summary, String code) throws Exception {
        summary.findViewById(R.id.tv_enter_coupon_code).performClick();
        idle(300);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_coupon)).setText(code);
        dialog.findViewById(R.id.tv_apply_filters).performClick();
        idle(1500);
    }

    @Test
    public void couponIsAppliedOrRefusedByTheServersRule() throws Exception {
        HotelBookingSummaryActivity summary = openSummary(server, "H1001", 10, 2);
        android.widget.TextView total = summary.findViewById(R.id.booking_summaryfooter_total_fare_textview);
        await("the summary's total", () -> total.getText().length() > 0);
        ((EditText) summary.findViewById(R.id.travellerEmailEditText)).setText("guest@example.com");
        ((EditText) summary.findViewById(R.id.phoneNumberEditText)).setText("55123456");
        // A flight coupon is refused for a stay: the total stays as it was.
        enterCoupon(summary, "FLY10");
        assertEquals(android.view.View.VISIBLE, summary.findViewById(R.id.tv_error_coupon).getVisibility());
        assertEquals("280.00", total.getText().toString());
        // The hotel coupon (15% for two nights or more) takes USD 42 off.
        android.view.View page = summary.findViewById(R.id.scrollview);
        com.app.rehlat.vacation.ui.ChaletBookingTest.layout(summary);
        int pageTop = page.getTop();
        enterCoupon(summary, "STAY15");
        idle(800);
        assertEquals("238.00", total.getText().toString());
        // The coupon's saving reads on the summary, and its animation plays over the page without pushing it down.
        com.app.rehlat.vacation.ui.ChaletBookingTest.layout(summary);
        android.widget.TextView saving = summary.findViewById(R.id.savedCouponAmtTxt);
        assertTrue(saving.getText().toString(), saving.getText().toString().contains("15%") && saving.getWidth() > 0);
        assertEquals(pageTop, page.getTop());
    }

    /** The coupon call failing on the server is reported to the engagement service with the call's name and the error's description. */
    @Test
    public void couponCallFailureIsReportedWithItsNameAndDescription() throws Exception {
        server.on(r -> {
            throw new AppServer.Failure(500, "Server error");
        }, "hotelapplycouponcode");
        HotelBookingSummaryActivity summary = openSummary(server, "H1001", 10, 2);
        await("the summary's total", () -> summary.<android.widget.TextView>findViewById(R.id.booking_summaryfooter_total_fare_textview).getText().length() > 0);
        ((EditText) summary.findViewById(R.id.travellerEmailEditText)).setText("guest@example.com");
        ((EditText) summary.findViewById(R.id.phoneNumberEditText)).setText("55123456");
        enterCoupon(summary, "STAY15");
        Analytics analytics = WebEngage.get().analytics();
        Field names = Analytics.class.getDeclaredField("events"), attributes = Analytics.class.getDeclaredField("eventAttributes");
        names.setAccessible(true);
        attributes.setAccessible(true);
        List<?> sent = (List<?>) names.get(analytics);
        assertTrue(sent.toString(), sent.contains("H_TechError"));
        Map<?, ?> error = (Map<?, ?>) ((List<?>) attributes.get(analytics)).get(sent.lastIndexOf("H_TechError"));
        assertEquals(error.toString(), summary.getString(R.string.api_hotelApplyCouponCode), error.get("API_Name"));
        assertNotNull(error.toString(), error.get("Description"));
    }

    @Test
    public void karamPointsLowerTheAmountDue() throws Exception {
        // A signed-in traveller with 1250 points (USD 12.50): the summary offers them and takes them off the total.
        com.app.rehlat.common.utils.PreferencesManager prefs = com.app.rehlat.common.utils.PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail("traveller@example.com");
        prefs.setUserSelectedDomainName("COM");
        HotelBookingSummaryActivity summary = openSummary(server, "H1001", 10, 2);
        android.widget.CheckBox karam = summary.findViewById(R.id.rehlatMoneyCB);
        android.widget.TextView total = summary.findViewById(R.id.booking_summaryfooter_total_fare_textview);
        await("the points offered", karam::isChecked);
        idle(800);
        assertEquals("267.50", total.getText().toString());
        karam.performClick();
        idle(800);
        assertEquals("280.00", total.getText().toString());
    }

    /** The payment step's intent for a booking of the hotel's cheapest room, the guest's details filled in as a user does (and "Book now, pay later" chosen when payLater). */
    public static Intent toPayment(AppServer server, String hotelCode, String email, boolean payLater) throws Exception {
        HotelBookingSummaryActivity summary = openSummary(server, hotelCode, 10, 2);
        await("the summary's total", () -> summary.<android.widget.TextView>findViewById(R.id.booking_summaryfooter_total_fare_textview).getText().length() > 0);
        ((EditText) summary.findViewById(R.id.firstNameEditText)).setText("Sara");
        ((EditText) summary.findViewById(R.id.lastNameEditText)).setText("Ahmed");
        ((EditText) summary.findViewById(R.id.travellerEmailEditText)).setText(email);
        ((EditText) summary.findViewById(R.id.phoneNumberEditText)).setText("55123456");
        if (payLater) {
            await("the ways to pay", () -> summary.findViewById(R.id.paymentOptions).isShown());
            summary.findViewById(R.id.payNowRHotelRadioButton).performClick();
        }
        summary.findViewById(R.id.continue_text).performClick();
        Intent[] next = new Intent[1];
        await("the payment step", () -> (next[0] = shadowOf(summary).getNextStartedActivity()) != null);
        return next[0];
    }

    public static Calendar day(int inDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, inDays);
        return c;
    }

    public static JsonObject post(String method, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8088/python/hotels/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * The booking summary as the rooms step of the hotel's page opens it: after a search of the hotel's city for two adults
     * in one room, the cheapest rate re-checked with the server (which opens the booking) and the screen's bundle built
     * from the hotel and that answer.
     */
    public static HotelBookingSummaryActivity openSummary(AppServer server, String hotelCode, int inDays, int nights) throws Exception {
        // the home screen's search keeps the stay's nights, which the coupon call sends
        searchIntent("DXB", "Dubai", inDays, nights);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String in = ymd.format(day(inDays).getTime()), out = ymd.format(day(inDays + nights).getTime());
        JsonObject rates = post("checkrates", "{\"HotelCode\":\"" + hotelCode + "\",\"CheckInDate\":\"" + in + "\",\"CheckOutDate\":\"" + out
                + "\",\"Rooms\":1,\"Adults\":2,\"Currency\":\"USD\"}");
        String rateKey = rates.getAsJsonObject("hotel").getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("rates").get(0)
                .getAsJsonObject().get("rateKey").getAsString();
        JsonObject checked = post("checkrates", "{\"HotelCode\":\"" + hotelCode + "\",\"rooms\":[{\"rateKey\":\"" + rateKey + "\"}]}");
        HotelCheckRates result = new ParseHotelsResultsUtils().parseHotelsCheckRatesResult(new JSONObject(checked.toString()));
        JsonObject hotel = server.data.find(server.data.hotels, "code", hotelCode);
        result.setCategory(hotel.get("stars").getAsString());
        Bundle bundle = new Bundle();
        bundle.putString("hotelname", hotel.get("name").getAsString());
        bundle.putString("hoteladdress", hotel.get("address").getAsString());
        bundle.putString("hotel_source_type", "Cities");
        bundle.putInt("category", hotel.get("stars").getAsInt());
        bundle.putString("hotelcheckin", in);
        bundle.putString("hotelcheckout", out);
        bundle.putString("hotelcheckintime", "14:00");
        bundle.putString("hotelcheckouttime", "12:00");
        bundle.putString("hotelimageurl", hotel.get("image").getAsString());
        bundle.putString("supplierId", "1");
        bundle.putString("hotelcode", hotelCode);
        bundle.putSerializable("hotelobject", result);
        bundle.putString("hotel_supplier_type", result.getSupplierName());
        bundle.putSerializable("hotel_property_fee", new HotelPropertyFee(0.0, "USD"));
        bundle.putString("aminitylist", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelBookingSummaryActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(HotelBookingSummaryActivity.class, intent).setup().get();
    }
}
