package com.app.rehlat.payment.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights2.dto.Result;
import com.app.rehlat.home.dto.DynamicCard;
import com.app.rehlat.pricealerts.dto.SearchObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** What the payment tests share: the PNR the review step leaves behind, and waiting for the app's answers. */
final class PaymentFlow {
    static final String EMAIL = "traveller@example.com";
    static final String PHONE = "96550000000";

    private PaymentFlow() {}

    static JsonObject post(String method, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8088/COM/v1/api/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * The PNR of a one-way KWI-DXB flight (route 0, daily) a week ahead for one adult, as the review step creates it, with
     * what the search, results and review steps keep for the payment step (search, chosen fare, PNR answer, traveller's mail).
     * The app knows the booking by the answer's numeric pnrId; the server's bookingId is what a test approves.
     */
    static JsonObject pnr(PreferencesManager prefs, AppServer server) throws Exception {
        return pnr(prefs, server, "KWD");
    }

    /** The same PNR priced in the given currency. */
    static JsonObject pnr(PreferencesManager prefs, AppServer server, String currency) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
        SearchObject search = new SearchObject();
        search.setFrom("KWI");
        search.setTo("DXB");
        search.setFromCity("Kuwait");
        search.setToCity("Dubai");
        search.setDepDate(day);
        search.setTripType("OneWay");
        search.setClasstype("Economy");
        search.setAdults(1);
        search.setCurrency(currency);
        prefs.setSearchObject(new Gson().toJson(search));
        JsonObject pnr = post("pnrcreate", "{\"FareSourceCode\":\"F_0_" + day + "_-1_-_1_0_0_" + currency + "\",\"Email\":\"" + EMAIL + "\",\"PhoneNumber\":\"" + PHONE + "\","
                + "\"Travellers\":[{\"Title\":\"Ms\",\"FirstName\":\"Sara\",\"LastName\":\"Ahmed\",\"PaxType\":\"ADT\"}]}");
        prefs.setPnrJsonObject(pnr.toString());
        // the chosen fare, as the results screen keeps it
        ((Application) RuntimeEnvironment.getApplication()).setResultBean(
                new Gson().fromJson(server.data.bookings.get(pnr.get("bookingId").getAsString()).get("result"), Result.class));
        prefs.setTravellerMail(EMAIL);
        // the booking card the results and review steps keep for the home screen's reminders
        DynamicCard card = new DynamicCard();
        card.setFlightBRAFrom("KWI");
        card.setFlightBRATo("DXB");
        card.setFlightBRADomain("COM");
        prefs.setDcFlightBookingReviewAbandonJson(new Gson().toJson(card));
        return pnr;
    }

    /** Runs the main looper (network answers come back on it) until the activity starts another one, or 15 s. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
