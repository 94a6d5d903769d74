/*
 * Robolectric tests that drive the flight results screen against a local stub server, started
 * before each test and stopped after it. openResults writes a search into preferences and starts
 * the results activity, waitForResults polls until the list has rows, and chooseFirst opens the
 * first result's summary dialog, proceeds and returns the next screen's intent; FlightReviewTest
 * reuses these, along with day and next. Most checks read screens through texts, which flattens a
 * view tree's visible, non-blank text into a list whose toString the tests search. The tests then
 * go on to sorting, filters, round-trip pairing through to a booking on the server, modify search,
 * recent searches, the empty state, the wallet row and the fee view.
 */
package com.app.rehlat.flights2.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.DataBaseConstants;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.pricealerts.dto.SearchObject;
import com.google.gson.Gson;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** The results of a flight search, opened as home's search button opens them. */
@RunWith(RobolectricTestRunner.class)
public class FlightResultsTest {

    /**
     * A new server per test, built from the stub data directory; tests read its booking data to
     * check what the app sent.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start a server on the same port again.
        server.stop();
    }

    static List<String> texts(View view) {
        // Walks the tree depth-first, parent before children, so a row's list starts with its
        // first visible text; callers rely on that order and on the list's "[a, b]" toString form.
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden
        // children never add text even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only text views with non-blank text count; the text is trimmed, so "  KWD 12  " adds
        // "KWD 12" and "   " adds nothing.
        if (view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static String day(int offset) {
        // Offsets from the device's current date: day(7) is a week ahead, in the yyyyMMdd form the
        // app stores, which openResults later splits by position.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime());
    }

    /** Stores the search as HomeActivity.validateFlightFields does and opens the results. */
    static Activity openResults(String from, String to, String dep, String ret, int adults, int children, int infants) {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.instance(app);
        SearchObject search = new SearchObject();
        search.setFrom(from);
        search.setTo(to);
        search.setFromCity(from);
        search.setToCity(to);
        search.setDepDate(dep);
        // A null return date means one way, so the trip type is the onward string; any return date
        // makes it the return-date string. The same value goes into the search, the preferences
        // and the intent extra.
        String trip = app.getString(ret == null ? R.string.onward : R.string.return_date);
        search.setTripType(trip);
        // One-way searches store an empty return date rather than null in both the search object
        // and the preferences.
        search.setReturnDate(ret == null ? "" : ret);
        search.setAdults(adults);
        search.setChildren(children);
        search.setInfant(infants);
        // Economy, shown as "Y", is always the searched class here; modify can change it later.
        search.setClasstype("Y");
        prefs.setDepDate(dep);
        prefs.setJourneyType(trip);
        prefs.setRetDate(ret == null ? "" : ret);
        prefs.setDepAirportCode(from);
        prefs.setArrAirportCode(to);
        prefs.setDepCityName(from);
        prefs.setArrCityName(to);
        prefs.setClassType("Y");
        prefs.setAdultCount(adults);
        prefs.setChildCount(children);
        prefs.setInfantCount(infants);
        // The whole search is also kept as JSON; modifySearchRunsTheNewRoute reads this same
        // preference back to check adults and class.
        prefs.setSearchObject(new Gson().toJson(search));
        // Characters 0 to 3 are the year, 4 and 5 the month, 6 and 7 the day, so the eight-digit
        // date becomes year-month-day with dashes; the return date is converted only when there is
        // one.
        prefs.setOnwardDateWebEngage(dep.substring(0, 4) + "-" + dep.substring(4, 6) + "-" + dep.substring(6));
        if (ret != null) prefs.setReturnDateWebEngage(ret.substring(0, 4) + "-" + ret.substring(4, 6) + "-" + ret.substring(6));
        // the currency chosen as FlightSrpActivity.onApplyCurrency keeps it
        prefs.setDisplayCurrency("KWD");
        prefs.setCurrencyType("KWD");
        Intent intent = new Intent(app, FlightSrpActivity.class);
        intent.putExtra("jrny_type", trip);
        // setup() drives the activity through create, start and resume, so the results screen has
        // begun its work when this returns.
        return Robolectric.buildActivity(FlightSrpActivity.class, intent).setup().get();
    }

    static RecyclerView waitForResults(Activity srp) throws Exception {
        // waitFor's boolean result fails the test if no row appears within the limit; the view is
        // looked up again on each poll.
        assertTrue("results listed", waitFor(() -> {
            RecyclerView list = srp.findViewById(R.id.rv_flights_srp);
            return list != null && list.getChildCount() > 0;
        }, 15000));
        return srp.findViewById(R.id.rv_flights_srp);
    }

    /** Taps a view as a finger can: one shown on the screen with a size. */
    public static void tap(View v) {
        // The check requires the view to be laid out with a non-zero size, which is why the
        // dialogs are measured and laid out by hand before their buttons are tapped.
        assertTrue(v.getResources().getResourceEntryName(v.getId()) + " shown with a size",
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** Opens the first result's summary and goes ahead with it; returns the next screen's intent. */
    static Intent chooseFirst(Activity srp) throws Exception {
        RecyclerView list = srp.findViewById(R.id.rv_flights_srp);
        // Clicks the first row as it is drawn, which is the first result in the current sort
        // order.
        list.getChildAt(0).performClick();
        // Runs the main looper's queued work so that the summary dialog is showing before it is
        // read as the latest dialog.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog summary = ShadowDialog.getLatestDialog();
        tap(summary.findViewById(R.id.tv_proceed));
        // An array holds the intent because the lambda can only capture effectively final locals;
        // getNextStartedActivity consumes each intent it returns.
        Intent[] next = new Intent[1];
        // The wait's result is not asserted, so the returned intent can be null; callers such as
        // the first test assert it themselves.
        waitFor(() -> (next[0] = shadowOf(srp).getNextStartedActivity()) != null, 8000);
        return next[0];
    }

    @Test
    public void listsTheServersFlightsAndOpensTheChosenOne() throws Exception {
        // on Tuesdays only Emirates flies KWI-DXB, a refundable fare
        Activity srp = openResults("KWI", "DXB", day(next(Calendar.TUESDAY)), null, 2, 1, 0);
        RecyclerView list = waitForResults(srp);
        // The whole list's visible text, searched only for the display currency that openResults
        // set.
        String shown = texts(list).toString();
        System.out.println("results: " + shown);
        assertTrue(shown, shown.contains("KWD"));

        Intent next = chooseFirst(srp);
        // The summary draws the flight's row and the trip's total duration.
        Dialog summary = ShadowDialog.getLatestDialog();
        View root = summary.getWindow().getDecorView();
        // Exact 1080 by 1920 specs give the decor view a size, so the dialog's rows get laid out
        // and bound before they are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView rows = summary.findViewById(R.id.rv_flight_info);
        String row = texts(rows.getChildAt(0)).toString();
        // The summary's first flight row must show both airport codes, each followed by " • ".
        assertTrue(row, row.contains("KWI • ") && row.contains("DXB • "));
        String duration = ((TextView) summary.findViewById(R.id.tv_flight_duration)).getText().toString();
        // The pattern needs some leading text, then " total duration ", hours and minutes as
        // digits, for example "… total duration 2h 10m".
        assertTrue(duration, duration.matches(".+ total duration \\d+h \\d+m"));
        assertEquals(srp.getString(R.string.refundable), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_refundable)).getText().toString());
        assertNotNull("review opens", next);
        // Proceeding from the summary starts the single-passenger review screen.
        assertEquals(SinglePaxSrpScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharedItineraryCarriesTheFlightLink() throws Exception {
        Activity srp = openResults("KWI", "DXB", day(next(Calendar.TUESDAY)), null, 1, 0, 0);
        // Opens the first result's summary without proceeding, so the dialog stays open for the
        // share action.
        waitForResults(srp).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog summary = ShadowDialog.getLatestDialog();
        View root = summary.getWindow().getDecorView();
        // The share button is checked by tap for a size, so the dialog is laid out first as in the
        // first test.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // no short link here (no Play services): the message carries the flight's own link
        tap(summary.findViewById(R.id.tv_share_itenary));
        Intent[] chooser = new Intent[1];
        assertTrue("share opens", waitFor(() -> (chooser[0] = shadowOf(srp).getNextStartedActivity()) != null, 3000));
        // The started intent is a chooser; the share intent sits inside it under EXTRA_INTENT, and
        // its EXTRA_TEXT holds the message.
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The message must carry the flight-info link with a trip type and must not end with the
        // text "null".
        assertTrue(text, text.contains("https://travel.example/flightInfo/?TripType=") && !text.endsWith("null"));
    }

    /** Days from today to the next given weekday, at least two days ahead. */
    static int next(int weekday) {
        Calendar c = Calendar.getInstance();
        // Starting two days ahead keeps every search at least two days out; the result is always
        // between 2 and 8.
        int offset = 2;
        c.add(Calendar.DATE, offset);
        // From a Monday asking for a Tuesday: +2 lands on Wednesday, then six more days reach the
        // next Tuesday, returning 8; from a Sunday, +2 is already Tuesday and 2 is returned.
        while (c.get(Calendar.DAY_OF_WEEK) != weekday) {
            c.add(Calendar.DATE, 1);
            offset++;
        }
        return offset;
    }

    private static String firstRow(Activity srp) {
        RecyclerView list = srp.findViewById(R.id.rv_flights_srp);
        // Reads the current first child, so after re-sorting the same call reflects the new order.
        return texts(list.getChildAt(0)).toString();
    }

    @Test
    public void sortsByPriceOrDuration() throws Exception {
        // on Tuesdays KWI-CAI has Kuwait Airways (180 min, 240 USD) and EgyptAir (185 min, 210 USD)
        Activity srp = openResults("KWI", "CAI", day(next(Calendar.TUESDAY)), null, 1, 0, 0);
        waitForResults(srp);
        // The default order puts the cheaper fare first.
        assertTrue(firstRow(srp), firstRow(srp).contains("EgyptAir"));
        // The fastest option reorders the list by duration; the waits allow time for the list to
        // redraw.
        srp.findViewById(R.id.rl_fastest).performClick();
        assertTrue(waitFor(() -> firstRow(srp).contains("Kuwait Airways"), 3000));
        // Switching back to cheapest restores the price order.
        srp.findViewById(R.id.rl_cheapest).performClick();
        assertTrue(waitFor(() -> firstRow(srp).contains("EgyptAir"), 3000));
    }

    @Test
    public void roundTripPairsOnwardAndReturnFlights() throws Exception {
        // home joins the Remote Config switches first, the round-trip grouping among them
        Robolectric.buildActivity(com.app.rehlat.home.ui.HomeActivity.class).setup();
        // Pairing is used only when this preference is true, so the test waits for home to set it
        // before searching.
        assertTrue("grouping on", waitFor(() -> PreferencesManager.instance(RuntimeEnvironment.getApplication()).getFirebasesrpRoundTripEnabled(), 5000));
        // Qatar Airways flies KWI-DOH at 09:55 and 19:40, DOH-KWI at 13:20 and 22:30, each at one fare: one row for the four pairs
        Activity srp = openResults("KWI", "DOH", day(7), day(9), 1, 0, 0);
        RecyclerView list = waitForResults(srp);
        String first = firstRow(srp);
        System.out.println("round trip: " + texts(list));
        // a row holds both legs
        assertTrue(first, (first.contains("09 : 55") || first.contains("19 : 40")) && (first.contains("13 : 20") || first.contains("22 : 30")));

        // the pair is chosen on the pairing screen: its onward and return flights, then on to the review
        list.getChildAt(0).performClick();
        // With pairing on, a row opens the pairing screen directly instead of a summary dialog.
        Intent next = shadowOf(srp).getNextStartedActivity();
        assertEquals(RoundTripSelectionActivity.class.getName(), next.getComponent().getClassName());
        Activity pairs = Robolectric.buildActivity(RoundTripSelectionActivity.class, next).setup().get();
        RecyclerView onward = pairs.findViewById(R.id.rv_onward), back = pairs.findViewById(R.id.rv_return);
        // Each leg lists both of its flights.
        assertTrue(waitFor(() -> onward.getChildCount() == 2 && back.getChildCount() == 2, 3000));
        // Picks the second flight of each leg by clicking its main layout, not the row.
        onward.getChildAt(1).findViewById(R.id.rl_main).performClick();
        // The return list is checked again after the onward pick, since the pick may redraw it.
        assertTrue(waitFor(() -> back.getChildCount() == 2, 3000));
        back.getChildAt(1).findViewById(R.id.rl_main).performClick();
        String chosen = texts(onward.getChildAt(1)) + " " + texts(back.getChildAt(1));
        pairs.findViewById(R.id.tv_booknow).performClick();
        Intent next2 = shadowOf(pairs).getNextStartedActivity();
        assertEquals(SinglePaxSrpScreenActivity.class.getName(), next2.getComponent().getClassName());
        Activity review = Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, next2).setup().get();
        // The review must have its fare before the traveller is filled in and the booking made.
        assertTrue("the fare is quoted", waitFor(() -> FlightReviewTest.price(review).length() > 0, 8000));
        // and the PNR is made for the pair chosen
        FlightReviewTest.fillTraveller(review);
        FlightReviewTest.bookNow(review);
        assertTrue("the PNR is created", waitFor(() -> shadowOf(review).getNextStartedActivity() != null, 10000));
        // The test makes one booking, so the first stored booking's result holds the flights the
        // app sent.
        com.google.gson.JsonObject booked = server.data.bookings.values().iterator().next().getAsJsonObject("result");
        String out = booked.getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject().get("fltNum").getAsString();
        String in = booked.getAsJsonArray("inBoundFlightDetails").get(0).getAsJsonObject().get("fltNum").getAsString();
        // If the pair chosen was onward A and return B, chosen starts "[A," and contains " [B,";
        // any other booking fails.
        assertTrue(chosen + " booked " + out + "/" + in, chosen.startsWith("[" + out + ",") && chosen.contains(" [" + in + ","));
    }

    @Test
    public void roundTripAirlineFilterHasTheReturnLeg() throws Exception {
        // every day Emirates flies both ways; Jazeera on Monday, Wednesday, Friday, Sunday
        Activity srp = openResults("KWI", "DXB", day(next(Calendar.MONDAY)), day(next(Calendar.MONDAY) + 2), 1, 0, 0);
        RecyclerView list = waitForResults(srp);
        // An airline picked keeps it both ways; the filter's return leg is there to pick the airline back.
        filter(srp, R.id.rl_airlines, f -> tapRow(f, R.id.rv_airlines, "Jazeera"));
        // Counts adapter items, not drawn children, so rows outside the screen count too.
        assertEquals(1, list.getAdapter().getItemCount());
        // Reopening the filters must show the return-leg section.
        filter(srp, R.id.rl_airlines, f -> assertTrue(f.findViewById(R.id.tv_return).isShown()));
    }

    @Test
    public void modifySearchRunsTheNewRoute() throws Exception {
        // a Tuesday, when EgyptAir flies KWI-CAI
        Activity srp = openResults("KWI", "DXB", day(next(Calendar.TUESDAY)), null, 1, 0, 0);
        waitForResults(srp);
        // modify returns the new results activity, which the next modify then starts from.
        Activity again = modify(srp, "CAI", false);
        assertTrue(texts(waitForResults(again)).toString().contains("EgyptAir"));
        // back to Dubai, with one more adult in Business (Emirates' business cabin)
        Activity business = modify(again, "DXB", true);
        assertTrue(texts(waitForResults(business)).toString().contains("Emirates"));
        SearchObject searched = new Gson().fromJson(PreferencesManager.instance(business).getSearchObject(), SearchObject.class);
        // One adult from openResults plus the increment gives 2; Business is stored as "c".
        assertEquals(2, searched.getAdults());
        assertEquals("c", searched.getClasstype());
    }

    @Test
    public void modifiedSearchIsKeptAsARecentSearch() throws Exception {
        Activity srp = openResults("KWI", "DXB", day(next(Calendar.TUESDAY)), null, 1, 0, 0);
        waitForResults(srp);
        // The new results activity is not needed; only the stored search is checked.
        modify(srp, "CAI", false);
        assertTrue("search saved", waitFor(() -> {
            // Each poll opens a fresh cursor on the search-data content path and closes it through
            // try-with-resources.
            try (Cursor rows = srp.getContentResolver().query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "fromSearchData"), null, null, null, null)) {
                // Matches the search's stored JSON by its destination city field.
                while (rows.moveToNext())
                    if (rows.getString(rows.getColumnIndex("search_jsondata")).contains("\"toCity\":\"CAI\"")) return true;
            }
            return false;
        }, 5000));
    }

    /** On the results' modify-search sheet: a new arrival airport, typed and picked on the airport search, and, if asked, one more adult and Business on the travellers panel; returns the new results. */
    private static Activity modify(Activity srp, String arrival, boolean travellersAndClass) throws Exception {
        // Opens the modify-search sheet, which the code reads as the latest dialog.
        srp.findViewById(R.id.rl_change_date).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        change.findViewById(R.id.ll_arrival_airport).performClick();
        // The arrival field starts the airport search for a result; the intent and its request are
        // kept to build that screen and answer it.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(srp).getNextStartedActivityForResult();
        // The airport search runs as its own activity, built from the captured intent.
        Activity airports = Robolectric.buildActivity(FlightSearchActivity.class, pick.intent).setup().get();
        ((TextView) airports.findViewById(R.id.et_from)).setText(arrival);
        RecyclerView found = airports.findViewById(R.id.rv_search_results);
        assertTrue(waitFor(() -> found.getChildCount() > 0, 8000));
        found.getChildAt(0).performClick();
        // Results are not passed between separately built activities, so the picker's result code
        // and intent are handed to srp by hand.
        shadowOf(srp).receiveResult(pick.intent, shadowOf(airports).getResultCode(), shadowOf(airports).getResultIntent());
        if (travellersAndClass) {
            tap(change.findViewById(R.id.ll_traveller));
            // Lets the travellers panel open so that its controls have a size for tap.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            tap(change.findViewById(R.id.adultNumberPicker).findViewById(R.id.incrementBtn));
            View business = ((RadioGroup) change.findViewById(R.id.classTypeRadioGroup)).getChildAt(1);
            // The class options must be visible with a height before one is picked.
            assertTrue(business.isShown() && business.getHeight() > 0);
            business.performClick();
        }
        tap(change.findViewById(R.id.btn_search));
        // Search starts a new results activity; it is built from that intent and returned.
        return Robolectric.buildActivity(FlightSrpActivity.class, shadowOf(srp).getNextStartedActivity()).setup().get();
    }

    @Test
    public void routeWithoutFlightsShowsTheEmptyState() throws Exception {
        // The stub data has no flights on this route for that day.
        Activity srp = openResults("KWI", "JED", day(7), null, 1, 0, 0);
        assertTrue(waitFor(() -> srp.findViewById(R.id.noFlightsFoundRelativeLayout).getVisibility() == View.VISIBLE, 15000));
        String shown = texts(srp.findViewById(R.id.noFlightsFoundRelativeLayout)).toString();
        // The empty state must show both the no-flights message and the modify-search action.
        assertTrue(shown, shown.contains(srp.getString(R.string.no_flights_found)) && shown.contains(srp.getString(R.string.modify_search)));
    }

    @Test
    public void signedInUserTogglesWalletMoneyOnARouteWithoutFlights() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        // Sets a signed-in user in preferences before the results open.
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail("traveller@example.com");
        Activity srp = openResults("KWI", "JED", day(7), null, 1, 0, 0);
        assertTrue(waitFor(() -> srp.findViewById(R.id.noFlightsFoundRelativeLayout).getVisibility() == View.VISIBLE, 15000));
        // the wallet money row stays above the empty state; toggling it keeps the screen
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_rehlat_money).getVisibility());
        srp.findViewById(R.id.view_rehlat).performClick();
        // Toggling the wallet must leave the empty state in place.
        assertEquals(View.VISIBLE, srp.findViewById(R.id.noFlightsFoundRelativeLayout).getVisibility());
    }

    /** Opens the filters from the given bar button, lets the test pick, applies them and returns the list's text. */
    private static String filter(Activity srp, int button, FilterPick pick) throws Exception {
        srp.findViewById(button).performClick();
        // Lets the filter dialog open before it is read as the latest dialog.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog filters = ShadowDialog.getLatestDialog();
        // The callback makes the picks on the open dialog, before Apply.
        pick.on(filters);
        tap(filters.findViewById(R.id.tv_apply_filters));
        // Runs the redraw after Apply, so the returned text is the filtered list.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return texts(srp.findViewById(R.id.rv_flights_srp)).toString();
    }

    /**
     * A functional interface whose method may throw, so picks can use tapRow and the asserting
     * waitFor calls.
     */
    interface FilterPick { void on(Dialog filters) throws Exception; }

    /** Taps the row of a filter list that shows the given text. */
    private static void tapRow(Dialog filters, int list, String text) throws Exception {
        RecyclerView rows = filters.findViewById(list);
        // The filter list must have at least one row before it is searched.
        assertTrue(text + " listed", waitFor(() -> rows.getChildCount() > 0, 3000));
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).toString().contains(text)) {
                // Rows with an airline item layout are clicked there; other rows are clicked on
                // the row itself.
                View row = rows.getChildAt(i), tapped = row.findViewById(R.id.airline_item_layout);
                (tapped != null ? tapped : row).performClick();
                return;
            }
        // Reached only when no row contains the text; the message lists every row's text.
        throw new AssertionError(text + " not in " + texts(rows));
    }

    @Test
    public void eachFilterChangesTheList() throws Exception {
        // on Tuesdays KWI-CAI has Kuwait Airways (10:15, 240 USD) and EgyptAir (14:30, 210 USD), both non-stop
        Activity srp = openResults("KWI", "CAI", day(next(Calendar.TUESDAY)), null, 1, 0, 0);
        waitForResults(srp);

        String shown = filter(srp, R.id.rl_airlines, f -> tapRow(f, R.id.rv_airlines, "Kuwait Airways"));
        assertTrue(shown, shown.contains("Kuwait Airways") && !shown.contains("EgyptAir"));
        // Tapping the same airline again deselects it, so both flights return.
        shown = filter(srp, R.id.rl_airlines, f -> tapRow(f, R.id.rv_airlines, "Kuwait Airways"));
        assertTrue(shown, shown.contains("Kuwait Airways") && shown.contains("EgyptAir"));

        // departures 12:00-17:59 (the afternoon slot)
        shown = filter(srp, R.id.rl_filters_new, f -> { tap(f.findViewById(R.id.ll_timeings)); f.findViewById(R.id.rl_from_evng).performClick(); });
        assertTrue(shown, shown.contains("EgyptAir") && !shown.contains("Kuwait Airways"));
        // Tapping the same time slot again deselects it.
        shown = filter(srp, R.id.rl_filters_new, f -> { tap(f.findViewById(R.id.ll_timeings)); f.findViewById(R.id.rl_from_evng).performClick(); });
        assertTrue(shown, shown.contains("Kuwait Airways") && shown.contains("EgyptAir"));

        // the price range's upper end dragged to the middle keeps the cheaper fare
        shown = filter(srp, R.id.rl_filters_new, f -> {
            tap(f.findViewById(R.id.ll_price_range));
            // The bar needs a width before touches can be placed on it.
            View bar = f.findViewById(R.id.rangeseekbar);
            assertTrue("price range bar laid out", waitFor(() -> bar.getWidth() > 0, 3000));
            long t = android.os.SystemClock.uptimeMillis();
            float y = bar.getHeight() / 2f;
            // Down at the right edge grabs the upper thumb; a move and an up at half the width
            // drag it to the middle, 50 ms apart in event time.
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        });
        assertTrue(shown, shown.contains("EgyptAir") && !shown.contains("Kuwait Airways"));
        // Clear resets every filter, bringing both flights back.
        shown = filter(srp, R.id.rl_filters_new, f -> tap(f.findViewById(R.id.tv_clear_filters)));
        assertTrue(shown, shown.contains("Kuwait Airways") && shown.contains("EgyptAir"));

        // one stop: none of the server's flights, so the app says so above the whole list
        filter(srp, R.id.rl_filters_new, f -> tapRow(f, R.id.rv_stops, srp.getString(R.string.single_stop)));
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_filter_noresults).getVisibility());
        // Deselecting one stop and selecting non-stop matches both flights, so the banner hides.
        filter(srp, R.id.rl_filters_new, f -> { tapRow(f, R.id.rv_stops, srp.getString(R.string.single_stop)); tapRow(f, R.id.rv_stops, srp.getString(R.string.flights_non_stop)); });
        assertEquals(View.GONE, srp.findViewById(R.id.rl_filter_noresults).getVisibility());
    }

    @Test
    public void feeViewShowsTheServersFees() throws Exception {
        // a Monday: Jazeera's non-refundable fare (95 USD) is listed first
        Activity srp = openResults("KWI", "DXB", day(next(Calendar.MONDAY)), null, 1, 0, 0);
        waitForResults(srp);
        Intent next = chooseFirst(srp);
        Activity review = Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, next).setup().get();
        // The wait ends only once the fee row has a click listener, meaning the review has
        // finished loading.
        assertTrue("review shown", waitFor(() -> review.findViewById(R.id.rl_info_version3) != null
                && review.findViewById(R.id.rl_info_version3).hasOnClickListeners(), 15000));
        // the admin fee the server computes comes in too
        waitFor(() -> PreferencesManager.instance(review).getAdminCancellationFee() > 0, 5000);
        review.findViewById(R.id.rl_info_version3).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog fees = ShadowDialog.getLatestDialog();
        // Each radio button shows its own fee layout, checked visible before its amount is read.
        fees.findViewById(R.id.cancellation_rb).performClick();
        assertEquals(View.VISIBLE, fees.findViewById(R.id.cancellation_layout).getVisibility());
        String cancel = ((TextView) fees.findViewById(R.id.cancellationFee)).getText().toString();
        fees.findViewById(R.id.date_change_rb).performClick();
        assertEquals(View.VISIBLE, fees.findViewById(R.id.datechangefee_layout).getVisibility());
        String change = ((TextView) fees.findViewById(R.id.dateChangeFee)).getText().toString();
        // Jazeera's 95 USD fare is KWD 29.165 and not refundable: cancelling costs all of it, changing 10% (2.917),
        // each plus the admin fee the server answers (2% of the fare, 0.583) per traveller
        assertEquals("KWD 29.75", cancel);
        assertEquals("KWD 3.50", change);
    }
}
