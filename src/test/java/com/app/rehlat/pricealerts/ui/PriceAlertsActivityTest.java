/*
 * Drives the price-alert screens on Robolectric against a local stub server: an alert is added
 * through the airport pickers and the fare calendar, checked in the server's stored alerts, listed
 * and deleted, plus the guest, same-airport, unmatched-query and five-alert limit cases. Each test
 * gets a fresh server on port 8088 and a logged-in Kuwait-currency profile from setUp, which a
 * test may override before opening a screen. Helpers wait for started intents, search the view
 * tree for exact texts and fare cells, and click list rows; screens are started by hand from the
 * intents the previous screen fired.
 */
package com.app.rehlat.pricealerts.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.rehlat.R;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.pricealerts.dto.GetCitiesBean;
import com.app.rehlat.pricealerts.dto.PriceAlert;
import com.google.gson.JsonObject;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.AppServer;

/** A price alert added for a route and day, listed, shown on its fare calendar, then removed. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertsActivityTest {

    /**
     * Mail set as the profile in setUp and expected back as the saved alert's CreatedBy.
     */
    private static final String EMAIL = "traveller@example.com";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The stub server is started before the preferences are written and stopped after each
        // test, so every test sees the stub data as loaded from disk.
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setCurrencyType("KWD");
        // Logged in by default; the guest test switches this back to false before opening its
        // screen.
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(EMAIL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until an intent for the expected activity was started. Each poll pops the next started
     * intent, so intents for other activities are dropped rather than kept for later calls.
     */
    private static Intent nextStarted(Activity activity, Class<?> expected) throws Exception {
        // One-slot array so the lambda can hand the match out.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Runs the activity through create, start and resume and makes it visible, so views report
     * isShown and can be laid out.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly; the first
     * match in child order wins, and a partial match such as "KW" for "KWI" is not found.
     */
    private static View showing(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = showing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The list row (the item of its RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Day cells of the fare calendar that show a fare. */
    private static void fareCells(View root, List<TextView> out) {
        // Only digit-only texts count, so days left empty or showing other text are skipped; a
        // text such as "85" is kept, "85.5" or "" are not.
        if (root.getId() == R.id.tv_price && root.isShown() && ((TextView) root).getText().toString().matches("\\d+")) out.add((TextView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) fareCells(((ViewGroup) root).getChildAt(i), out);
    }

    /**
     * Types the query into the from or to field, waits until the suggestion list shows a row with
     * exactly that airport code, then clicks that row's item, the same path a user takes.
     */
    private void pick(AddPriceAlertActivity add, int field, String typed, String code) throws Exception {
        ((EditText) add.findViewById(field)).setText(typed);
        View[] shown = new View[1];
        waitFor(() -> (shown[0] = showing(add.findViewById(R.id.recentSearchRv), code)) != null);
        rowOf(shown[0]).findViewById(R.id.airPortListItem).performClick();
    }

    @Test
    public void addedAlertIsSavedListedAndRemoved() throws Exception {
        PriceAlertsActivity list = open(PriceAlertsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PriceAlertsActivity.class));
        waitFor(() -> list.findViewById(R.id.rl_no_results).getVisibility() == View.VISIBLE);
        assertEquals("Add a price alert", ((TextView) list.findViewById(R.id.tv_signin)).getText().toString());
        list.findViewById(R.id.addPriceWatchItem).performClick();
        AddPriceAlertActivity add = open(AddPriceAlertActivity.class, nextStarted(list, AddPriceAlertActivity.class));

        // With the route left empty the dates are not offered.
        add.findViewById(R.id.tv_choose_date).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(add).getNextStartedActivity());

        pick(add, R.id.et_from, "Kuwait", "KWI");
        pick(add, R.id.et_to, "Dubai", "DXB");
        // Choosing the destination opens the fare calendar without a further tap.
        PriceAlertCalendarGridActivity calendar = open(PriceAlertCalendarGridActivity.class, nextStarted(add, PriceAlertCalendarGridActivity.class));

        // The calendar shows the server's fare on each day the route flies; a day is chosen.
        List<TextView> cells = new ArrayList<>();
        waitFor(() -> { cells.clear(); fareCells(calendar.getWindow().getDecorView(), cells); return !cells.isEmpty(); });
        TextView day = cells.get(0);
        String fare = day.getText().toString();
        rowOf(day).findViewById(R.id.rl_parent).performClick();
        // The chosen day is read back from the preferences the calendar wrote, to compare with the
        // saved alert.
        String date = PreferencesManager.instance(calendar).getSelectedPriceWatchDate();
        // "Watch now" is within the window, not after the thirteen months.
        View watch = calendar.findViewById(R.id.tv_select_date);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        watch.getLocationInWindow(at);
        // The button's bottom edge must fit inside the window's height, so it is reachable on
        // screen.
        assertTrue(watch.isShown() && watch.getHeight() > 0 && at[1] + watch.getHeight() <= calendar.getWindow().getDecorView().getHeight());
        watch.performClick();

        // The alert's page saves it on the server for the user.
        PriceAlertsViewActivity view = open(PriceAlertsViewActivity.class, nextStarted(calendar, PriceAlertsViewActivity.class));
        TextView watching = view.findViewById(R.id.tv_watching);
        // Waits both for the server to hold the alert and for the delete control, which shows once
        // the save is done.
        waitFor(() -> server.data.priceAlerts.size() == 1 && view.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals(view.getString(R.string.you_are_watching), watching.getText().toString());
        JsonObject saved = server.data.priceAlerts.get(0);
        // Joins the saved fields as FROM_TO_DATE, e.g. KWI_DXB_ followed by the chosen day, so one
        // assertion checks all three.
        assertEquals("KWI_DXB_" + date, saved.get("FromCity").getAsString() + "_" + saved.get("ToCity").getAsString() + "_" + saved.get("DepartDate").getAsString());
        assertEquals(EMAIL, saved.get("CreatedBy").getAsString());
        // The server fare is cut to a whole number to match the cell, e.g. 85.7 becomes "85".
        assertEquals(fare, String.valueOf((int) saved.get("CurrentFare").getAsDouble()));

        // The list shows it; removing it removes it on the server.
        PriceAlertsActivity again = open(PriceAlertsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PriceAlertsActivity.class));
        RecyclerView rows = again.findViewById(R.id.rv_price_watch);
        // A fresh list screen, so the row comes from the server's list and not from the earlier
        // screen.
        waitFor(() -> showing(rows, "KWI " + again.getString(R.string.to) + " DXB") != null);
        // The new alert is the only row, so the first child is the one to delete.
        rows.getChildAt(0).findViewById(R.id.rl_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yesFareDifference).performClick();
        // Passes only once the server list is empty and the screen has fallen back to its empty
        // panel.
        waitFor(() -> server.data.priceAlerts.isEmpty() && again.findViewById(R.id.rl_no_results).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aGuestIsOfferedTheLoginSheet() throws Exception {
        // Overrides setUp's logged-in status before the screen reads it.
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserLoginStatus(false);
        PriceAlertsActivity list = open(PriceAlertsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PriceAlertsActivity.class));
        assertEquals(View.VISIBLE, list.findViewById(R.id.homeLoginPopupllyt).getVisibility());
    }

    @Test
    public void theSameAirportAtBothEndsIsRefused() throws Exception {
        AddPriceAlertActivity add = open(AddPriceAlertActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddPriceAlertActivity.class));
        pick(add, R.id.et_from, "Kuwait", "KWI");
        pick(add, R.id.et_to, "Kuwait", "KWI");
        // The refusal is expected as the latest dialog as soon as the second pick is made.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertTrue(showing(refused.getWindow().getDecorView(), add.getString(R.string.enter_same_from_to_city)) != null);
        // only the message, with no generic error title above it
        assertFalse(refused.findViewById(R.id.someThingWentWrong).isShown());
        // No calendar starts for the refused route.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void aQueryThatMatchesNoAirportStopsTheSpinner() throws Exception {
        AddPriceAlertActivity add = open(AddPriceAlertActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddPriceAlertActivity.class));
        ((EditText) add.findViewById(R.id.et_from)).setText("Qzxq");
        // The test passes once the spinner hides after a search with no airport match.
        waitFor(() -> add.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void withFiveAlertsANewDayIsNotWatched() throws Exception {
        ArrayList<PriceAlert> five = new ArrayList<>();
        // Five placeholder alerts, each with only an identifier set, KWI_CAI_0 to KWI_CAI_4, put
        // in the application's store as if already saved.
        for (int i = 0; i < 5; i++) { five.add(new PriceAlert()); five.get(i).setIdentifier("KWI_CAI_" + i); }
        ((Application) RuntimeEnvironment.getApplication()).setPriceAlerts(five);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceAlertCalendarGridActivity.class);
        GetCitiesBean from = new GetCitiesBean(), to = new GetCitiesBean();
        from.setAirportCode("KWI");
        to.setAirportCode("DXB");
        // The calendar is opened straight with the route extras it reads, skipping the airport
        // pickers.
        intent.putExtra("fromCity", from).putExtra("toCity", to);
        PriceAlertCalendarGridActivity calendar = open(PriceAlertCalendarGridActivity.class, intent);
        List<TextView> cells = new ArrayList<>();
        waitFor(() -> { cells.clear(); fareCells(calendar.getWindow().getDecorView(), cells); return !cells.isEmpty(); });
        rowOf(cells.get(0)).findViewById(R.id.rl_parent).performClick();
        calendar.findViewById(R.id.tv_select_date).performClick();
        // The limit is shown instead of the alert's page.
        waitFor(() -> com.app.rehlat.Screens.showing(calendar.getWindow().getDecorView(), calendar.getString(R.string.rehlat_price_watch_delete)) != null);
        // The limit message replaces the alert's page, so no activity is started.
        assertNull(shadowOf(calendar).getNextStartedActivity());
    }
}
