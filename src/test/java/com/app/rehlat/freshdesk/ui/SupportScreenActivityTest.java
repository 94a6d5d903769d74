/*
 * Robolectric tests of the help and support screens against a local stub server. setUp starts the
 * server and marks a COM user as signed in with EMAIL, and one test turns that flag off for a
 * guest. Each test chains screens by building the next activity from the intent the last one
 * started, which nextStarted finds. Helpers collect the visible texts of a view tree, find and
 * click a row by its text, and send a real touch sequence. Results are checked on screen and in
 * the server's stored tickets and domains; one test makes the categories call fail to check the
 * error dialog.
 */
package com.app.rehlat.freshdesk.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Data;

/** Help categories, articles, raising a query as a ticket, the ticket list and a reply. */
@RunWith(RobolectricTestRunner.class)
public class SupportScreenActivityTest {

    /**
     * The signed-in address, which the query form fills in and the server's tickets carry.
     */
    private static final String EMAIL = "traveller@example.com";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so ticket counts start from the stub data, which has none in
        // the flows that count them.
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        // Only the login flag and e-mail are stored; no authenticate call is made here.
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(EMAIL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pops started intents until one of the expected class appears, dropping the others since each
     * getNextStartedActivity call removes the intent it returns; if waitFor gives up first, null
     * is returned.
     */
    private static Intent nextStarted(Activity activity, Class<?> expected) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(expected.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Depth-first over the tree, it adds the text of each shown, non-empty TextView (EditTexts
     * included) in layout order, which the exact list check on the error dialog relies on.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Returns the first shown TextView, depth-first, whose whole text equals the given text, or
     * null if there is none.
     */
    private static View rowShowing(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks the list row that shows the text (the nearest clickable parent of it). */
    private static void clickRow(Activity activity, String text) throws Exception {
        View[] row = new View[1];
        // Waits for the text to be shown, since the lists fill after their server calls return.
        waitFor(() -> (row[0] = rowShowing(activity.getWindow().getDecorView(), text)) != null);
        View v = row[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A finger's tap on the middle of the view, given to its window as the screen gives it. */
    public static void tap(View view) {
        // Centre in window coordinates: a 80 by 40 view at (100, 200) gets (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root view as DOWN then UP 50 ms later, so the normal touch handling chooses
        // the target, unlike performClick, which skips it.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void helpArticlesThenAQueryBecomesATicketThatGetsAReply() throws Exception {
        // Support from the bottom navigation: the help desk's mobile-app folders as categories.
        SupportScreenActivity support = Robolectric.buildActivity(SupportScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupportScreenActivity.class)).setup().visible().get();
        RecyclerView categories = support.findViewById(R.id.category_recyclerview);
        // The stub help desk gives two categories, which shows the list has loaded.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);

        // Searching the help desk lists the matching articles.
        support.findViewById(R.id.searchCatogoryEdittext).performClick();
        // The search opens in a dialog, taken as the latest one.
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.searchFlightEditText)).setText("card");
        RecyclerView found = search.findViewById(R.id.searchcategory_recyclerview);
        // Setting the text runs the search, and the test waits for at least one result.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        assertTrue(texts(search.getWindow().getDecorView(), new ArrayList<>()).contains("Which cards are accepted?"));
        search.dismiss();

        // The category row opens the article list, whose intent nextStarted finds.
        clickRow(support, "Changes and cancellations");
        ArticlesListActivity articles = Robolectric.buildActivity(ArticlesListActivity.class,
                nextStarted(support, ArticlesListActivity.class)).setup().visible().get();
        clickRow(articles, "Can I change my travel date?");
        ViewArticleActivity article = Robolectric.buildActivity(ViewArticleActivity.class,
                nextStarted(articles, ViewArticleActivity.class)).setup().visible().get();
        TextView body = article.findViewById(R.id.description_text);
        // The article body loads after the screen starts, so the test waits for it.
        waitFor(() -> body.getText().length() > 0);

        // "Not really": raise a query about it.
        article.findViewById(R.id.notreallybutton).performClick();
        RaiseQueryActivity query = Robolectric.buildActivity(RaiseQueryActivity.class,
                nextStarted(article, RaiseQueryActivity.class)).setup().visible().get();
        // The article's title becomes the query's subject, and the e-mail comes from the stored
        // sign-in.
        assertEquals("Can I change my travel date?", ((EditText) query.findViewById(R.id.selectyourEditText)).getText().toString());
        assertEquals(EMAIL, ((EditText) query.findViewById(R.id.emailEditText)).getText().toString());
        // Empty booking id, then empty description: refused by the form's checks.
        query.findViewById(R.id.querysubmit_btn).performClick();
        // With everything empty, the booking id is checked first.
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) query.findViewById(R.id.bookingidTextInput)).getError());
        ((EditText) query.findViewById(R.id.bookingidEditText)).setText("RH1001");
        query.findViewById(R.id.querysubmit_btn).performClick();
        // With the booking id given, the empty description is flagged next, and no screen is
        // started.
        assertNotNull(((EditText) query.findViewById(R.id.detailsissueEditText)).getError());
        assertNull(shadowOf(query).getNextStartedActivity());
        ((EditText) query.findViewById(R.id.detailsissueEditText)).setText("I need to fly a day later.");
        ((EditText) query.findViewById(R.id.phoneEditText)).setText("55512345");
        // Now the required fields are filled, so submitting opens the summary.
        query.findViewById(R.id.querysubmit_btn).performClick();

        QuerySummaryDetailsActivity summary = Robolectric.buildActivity(QuerySummaryDetailsActivity.class,
                nextStarted(query, QuerySummaryDetailsActivity.class)).setup().visible().get();
        // The summary goes back to support once the ticket is raised, and the server now holds it.
        nextStarted(summary, SupportScreenActivity.class);
        assertEquals(1, server.data.tickets.size());
        JsonObject ticket = server.data.tickets.get(0);
        assertEquals("Can I change my travel date?", ticket.get("subject").getAsString());
        assertEquals("I need to fly a day later.", ticket.get("description").getAsString());
        // The ticket's category is the one the article was opened from.
        assertEquals("Changes and cancellations", ticket.getAsJsonObject("custom_fields").get("category").getAsString());

        // Back on support: the recent ticket, then the ticket list and a reply to the ticket.
        SupportScreenActivity again = Robolectric.buildActivity(SupportScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupportScreenActivity.class)).setup().visible().get();
        TextView recent = again.findViewById(R.id.deskarticletext);
        // The new support screen shows the latest ticket's subject once it has loaded.
        waitFor(() -> recent.getText().toString().equals("Can I change my travel date?"));
        again.findViewById(R.id.recentrlyt).performClick();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                nextStarted(again, TicketListActivity.class)).setup().visible().get();
        // Signed in, the guest's e-mail form is not shown.
        assertFalse(list.findViewById(R.id.guestTicketFlightSubmit).isShown());
        // No closed ticket yet: the closed tab says so.
        assertTrue(texts(list.getWindow().getDecorView(), new ArrayList<>()).contains(list.getString(R.string.tickets_none)));
        // The ticket row, found by its subject, opens its thread.
        clickRow(list, "Can I change my travel date?");
        QuerySummaryDetailsActivity thread = Robolectric.buildActivity(QuerySummaryDetailsActivity.class,
                nextStarted(list, QuerySummaryDetailsActivity.class)).setup().visible().get();
        // The thread lists the ticket's details, including the domain from the stored preferences.
        waitFor(() -> texts(thread.getWindow().getDecorView(), new ArrayList<>()).contains("Domain: COM"));
        ((EditText) thread.findViewById(R.id.typemsgeditText)).setText("Any news?");
        // Follow-up sends the typed reply, then returns to support.
        thread.findViewById(R.id.followuptext).performClick();
        nextStarted(thread, SupportScreenActivity.class);
        // The reply is added to the same ticket read earlier from the server data.
        assertEquals("Any news?", ticket.getAsJsonArray("conversations").get(0).getAsJsonObject().get("body").getAsString());
    }

    @Test
    public void afterABestAnswerMoreHelpRaisesTheTicket() throws Exception {
        // As the query form sends it once an issue with a help article is picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuerySummaryDetailsActivity.class);
        // These extras stand in for the query form, so the summary opens with a best answer and no
        // ticket yet.
        intent.putExtra("bookingid", "RH1001");
        intent.putExtra("category", "Changes and cancellations");
        intent.putExtra("issue", "Can I change my travel date?");
        intent.putExtra("issuedesc", "I need to fly a day later.");
        intent.putExtra("email", EMAIL);
        intent.putExtra("phone", "55512345");
        intent.putExtra("bestanswer", "Date changes are allowed on changeable fares.");
        intent.putExtra("createddate", "2026-12-16T10:00:00");
        QuerySummaryDetailsActivity summary = Robolectric.buildActivity(QuerySummaryDetailsActivity.class, intent).setup().visible().get();
        // The question, then the best answer with its two choices.
        RecyclerView chat = summary.findViewById(R.id.chatrecyclerView);
        // Three items: the question, and after it the best answer with its choices at position 2.
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 3);
        // Scrolling makes sure position 2 is laid out, so its view holder exists.
        chat.scrollToPosition(2);
        waitFor(() -> chat.findViewHolderForAdapterPosition(2) != null);
        View answer = chat.findViewHolderForAdapterPosition(2).itemView;
        TextView more = answer.findViewById(R.id.morehelp);
        TextView helped = answer.findViewById(R.id.yeshelped);
        // Both choices must have a height as well as being shown, so they are really laid out and
        // not just visible.
        assertTrue(more.isShown() && more.getHeight() > 0 && helped.isShown() && helped.getHeight() > 0);
        assertEquals(summary.getString(R.string.help_more_help), more.getText().toString());
        assertEquals(summary.getString(R.string.yesthathelp), helped.getText().toString());
        // Nothing has been raised before the tap.
        assertTrue(server.data.tickets.isEmpty());
        // A real touch, so the tap is routed the way a finger's would be.
        tap(more);
        waitFor(() -> server.data.tickets.size() == 1);
        assertEquals("Can I change my travel date?", server.data.tickets.get(0).get("subject").getAsString());
    }

    @Test
    public void aGuestLooksUpTicketsByEmail() throws Exception {
        // Turns off the sign-in that setUp wrote, so the list opens as a guest.
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserLoginStatus(false);
        String guest = "guest@example.com";
        // Adds a ticket for the guest straight into the server data, created now and in ISO form,
        // with status 2 and no conversations.
        server.data.tickets.add(AppServer.obj("id", 7, "email", guest, "subject", "Where is my refund?", "description", "Still waiting.",
                "status", 2, "created_at", Data.format(Calendar.getInstance(), Data.ISO), "custom_fields", AppServer.obj("category", "Refunds", "support_team", "Care", "cf_language", "en"), "conversations", new JsonArray()));
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class)).setup().visible().get();
        TextView submit = list.findViewById(R.id.guestTicketFlightSubmit);
        assertTrue(submit.isShown() && submit.getText().length() > 0);
        // As a guest, only the e-mail form shows until tickets are found.
        assertFalse(list.findViewById(R.id.myTicketsViewPager).isShown());
        EditText address = list.findViewById(R.id.myTicketsFlightsEmailIdTextInputEditText);
        // An address with no tickets: the form stays and says so.
        address.setText("nobody@example.com");
        // An address with no tickets.
        submit.performClick();
        TextView status = list.findViewById(R.id.ticketsstatustext);
        // Waits for the status line that reports the empty result.
        waitFor(status::isShown);
        assertEquals(list.getString(R.string.tickets_none_for_email), status.getText().toString());
        // The form stays so another address can be tried.
        assertTrue(submit.isShown());
        // The guest's own address: the tickets raised with it.
        address.setText(guest);
        submit.performClick();
        // Waits for the guest's ticket subject in the list.
        waitFor(() -> texts(list.getWindow().getDecorView(), new ArrayList<>()).contains("Where is my refund?"));
        // Once tickets are found, the form is hidden.
        assertFalse(submit.isShown());
    }

    @Test
    public void helpSaysSoWhenItsCategoriesCallFails() throws Exception {
        // Every call to the categories route throws a 500 failure, which the server returns as
        // that status.
        server.on(r -> {
            throw new AppServer.Failure(500, "Server error");
        }, "categories");
        SupportScreenActivity support = Robolectric.buildActivity(SupportScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupportScreenActivity.class)).setup().visible().get();
        Dialog[] message = new Dialog[1];
        // Waits for the latest dialog to be showing, which is the error message.
        waitFor(() -> (message[0] = ShadowDialog.getLatestDialog()) != null && message[0].isShowing());
        // The dialog holds only the 500 message and OK, in that order.
        assertEquals(Arrays.asList(support.getString(R.string.error_message_500), support.getString(R.string.ok)),
                texts(message[0].getWindow().getDecorView(), new ArrayList<>()));
        // A real touch on OK closes the dialog.
        tap(message[0].findViewById(R.id.networkerrorOK));
        waitFor(() -> !message[0].isShowing());
    }

    @Test
    public void callUsShowsTheServersNumbersAndTimings() throws Exception {
        // The start fetches the call-us list from the server.
        com.app.rehlat.common.ui.Application app = (com.app.rehlat.common.ui.Application) RuntimeEnvironment.getApplication();
        // The splash screen, built from the app's launch intent, starts the call-us fetch and
        // keeps the result on the application.
        Robolectric.buildActivity(com.app.rehlat.SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Waits until the application holds the call-us data, before support reads it.
        waitFor(() -> app.getCallUsBeen() != null);

        SupportScreenActivity support = Robolectric.buildActivity(SupportScreenActivity.class,
                new Intent(app, SupportScreenActivity.class)).setup().visible().get();
        // Call us opens a dialog with a list of numbers.
        support.findViewById(R.id.call_support_llyt).performClick();
        android.app.Dialog callUs = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView numbers = callUs.findViewById(R.id.callUsListView);
        // One row for each domain in the server's data.
        assertEquals(server.data.domains.size(), numbers.getAdapter().getCount());
        // The chosen domain's number and hours, as the server gives them.
        JsonObject com = server.data.domain("COM");
        // Waits for the COM domain's number, the domain stored in setUp, then checks its hours.
        waitFor(() -> texts(callUs.getWindow().getDecorView(), new ArrayList<>()).contains(com.get("contactNumber").getAsString()));
        assertTrue(texts(callUs.getWindow().getDecorView(), new ArrayList<>()).contains(com.get("contactTime").getAsString()));
    }
}
