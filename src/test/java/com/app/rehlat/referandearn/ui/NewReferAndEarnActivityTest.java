/*
 * Launches NewReferAndEarnActivity under Robolectric against the local AppServer, with a signed-in
 * user on the COM domain, and checks what the screen shows from the server's data. The first test
 * checks the code, the rule, the FAQ, the text handed to the share sheet, and an e-mail invite
 * whose result card must sit inside the window. The second registers a Twitter activity for
 * plain-text sends and checks the tweet's text. Both work out the expected points from the
 * server's domain data instead of fixed numbers, and they wait for asynchronous answers with
 * Screens.waitFor.
 */
package com.app.rehlat.referandearn.ui;

import static com.app.rehlat.Screens.showing;
import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.rehlat.R;
import com.app.rehlat.common.dto.CurrencyBean;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.PreferencesManager;
import java.io.File;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

/** Refer-and-earn shows the user's code and the server's rules, shares the invite, lists the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class NewReferAndEarnActivityTest {

    /**
     * Stored as the profile e-mail. The tests expect the referral code SARA1250 for this user.
     */
    private static final String EMAIL = "traveller@example.com";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        // Login status and e-mail are set before the activity is built, so it starts as a
        // signed-in user.
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(EMAIL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsCodeAndRulesSharesTheInviteAndListsTheFaq() throws Exception {
        // visible() attaches the window, which isShown needs in order to report true for the views
        // checked below.
        NewReferAndEarnActivity refer = Robolectric.buildActivity(NewReferAndEarnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewReferAndEarnActivity.class)).setup().visible().get();

        TextView code = refer.findViewById(R.id.tv_referral_code);
        // The code arrives asynchronously from the server, so the test polls for it instead of
        // reading it once.
        waitFor(() -> code.getText().toString().equals("SARA1250"));
        // Signed in, the sign-in offer is not shown.
        assertFalse(refer.findViewById(R.id.tv_signin_header).isShown());
        // The domain's rule: the referrer earns half the sign-up points on the friend's first booking.
        int points = server.data.domain("COM").get("signUpPoints").getAsInt() / 2;
        // Expects the points, possibly with trailing ".0" zeros, followed by a space and more
        // text. For example, signUpPoints 101 gives 101 / 2 = 50 by integer division, which
        // matches "50 points" or "50.0 points".
        TextView rule = refer.findViewById(R.id.tv_refer_three);
        waitFor(() -> rule.getText().toString().matches(points + "(\\.0+)? .+"));
        assertTrue(rule.isShown());
        // The currency label beside the rule is the karam string itself.
        assertEquals(refer.getString(R.string.karam), ((TextView) refer.findViewById(R.id.tv_three_currency)).getText().toString());

        // The FAQ lists the help desk's refer-and-earn articles.
        RecyclerView faq = refer.findViewById(R.id.rv_faq);
        // Waits until the adapter is set and showing finds the article's title in the list.
        waitFor(() -> faq.getAdapter() != null && showing(faq, "How does refer and earn work?") != null);

        // Sharing hands the invite message to the system share sheet.
        refer.findViewById(R.id.iv_share).performClick();
        // Robolectric records the started intent instead of launching it, so the chooser can be
        // inspected here.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent inside its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The friend's reward with the user's code, then the app's link (no short link is made offline).
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Builds the expected start of the text from the template: {RT1CAB} is replaced by the
        // code, and split("\\{")[0] keeps only the text before the first '{' that remains.
        assertTrue(text, text.startsWith(refer.getString(R.string.both_Karam_karamplus).replace("{RT1CAB}", "SARA1250").split("\\{")[0]));
        // (?s) lets .* run across newlines, so the points may appear on any line of the message.
        assertTrue(text, text.matches("(?s).* " + points + "(\\.0+)? .*"));
        assertTrue(text, text.endsWith("Android: " + refer.getString(R.string.refer_earn_msg3)));

        // An invite by e-mail, sent from below the fold: its result card shows within the window.
        ((TextView) refer.findViewById(R.id.tv_edit_mobile)).setText("friend@example.com");
        // Confirms the friend's address typed in just above, before the send button is pressed.
        refer.findViewById(R.id.iv_tick).performClick();
        View sendButton = refer.findViewById(R.id.tv_sms_applink), card = refer.findViewById(R.id.cv_offer_alert);
        // With immediate set to true, this scrolls the send button into view as a user would
        // before tapping it.
        sendButton.requestRectangleOnScreen(new Rect(0, 0, sendButton.getWidth(), sendButton.getHeight()), true);
        sendButton.performClick();
        waitFor(card::isShown);
        // The alert joins the two success strings with a newline.
        assertEquals(refer.getString(R.string.refer_success) + "\n" + refer.getString(R.string.refer_success_one), ((TextView) refer.findViewById(R.id.tv_alert_code)).getText().toString());
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // at[1] is the card's top edge in window coordinates. It must lie between 0 and the decor
        // view's height.
        assertTrue("card within the window at " + at[1], at[1] >= 0 && at[1] < refer.getWindow().getDecorView().getHeight());
    }

    @Test
    public void theTweetOffersTheFriendsPointsOfTheRules() throws Exception {
        // The currency list that the splash keeps, and the Twitter app as a share target.
        Application app = (Application) RuntimeEnvironment.getApplication();
        // A single KWD currency bean on the Application supplies the currency that appears in the
        // tweet.
        CurrencyBean kwd = new CurrencyBean();
        kwd.setCurrency("KWD");
        app.setCurrencyBeanList(Collections.singletonList(kwd));
        // Registering the component and a default-category text/plain SEND filter lets the package
        // manager resolve a Twitter activity for the share.
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity");
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        share.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(twitter);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(twitter, share);
        NewReferAndEarnActivity refer = Robolectric.buildActivity(NewReferAndEarnActivity.class,
                new Intent(app, NewReferAndEarnActivity.class)).setup().visible().get();

        TextView code = refer.findViewById(R.id.tv_referral_code);
        waitFor(() -> code.getText().toString().equals("SARA1250"));
        int points = server.data.domain("COM").get("signUpPoints").getAsInt() / 2;
        TextView rule = refer.findViewById(R.id.tv_refer_three);
        waitFor(() -> rule.getText().toString().matches(points + "(\\.0+)? .+"));

        // The tweet offers the friend the points the rules give for signing up with the code.
        refer.findViewById(R.id.iv_twitter).performClick();
        // The tweet intent is addressed to the Twitter package itself rather than going through a
        // chooser.
        Intent tweet = shadowOf(refer).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getPackage());
        String text = tweet.getStringExtra(Intent.EXTRA_TEXT);
        // Expected text: twitter_share, then " KWD ", the points, a space, twitter_share1, and the
        // code in single quotes.
        assertTrue(text, text.startsWith(refer.getString(R.string.twitter_share) + " KWD " + points + " "
                + refer.getString(R.string.twitter_share1) + " 'SARA1250'"));
    }
}
