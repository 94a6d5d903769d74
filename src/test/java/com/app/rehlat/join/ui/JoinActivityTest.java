/*
 * Drives the join screen under Robolectric against a local stub server, checking both what the
 * screen shows and what changes in the server's data. Before each test, the server is started from
 * the stub data directory and the shared preferences are set to the COM domain and signed out. The
 * screen is built only after that. The small helpers write and read text fields by id, and signIn
 * fills and submits the form without waiting. Each test therefore polls with await for the
 * asynchronous outcome and asserts on the result. tearDown hides the shared progress overlay and
 * stops the server.
 */
package com.app.rehlat.join.ui;

import static com.app.rehlat.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.clubkaram.ui.WalletHistoryActivity;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.eprofile.ui.ProfileActivity;
import com.app.rehlat.home.ui.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.AppServer;

/** The join screen: password sign-in, forgot password through a mailed code, sign-up with a referral code; sign-out. */
@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

    /**
     * Account used for every sign-in here; the reset step reads this address's mailed code from
     * server.data.otps and its user record from server.data.
     */
    static final String EMAIL = "traveller@example.com";
    AppServer server;
    PreferencesManager prefs;
    Activity a;

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity is built, so any request the screen sends while it
        // is created already has something to answer it.
        server = AppServer.start(8088, new File("stubs/server/data"));
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        // Starting signed out keeps a session left by another test from taking the screen past its
        // sign-in form.
        prefs.setUserLoginStatus(false);
        // setup() runs the activity through create, start and resume, so its views exist when the
        // helpers look them up.
        a = Robolectric.buildActivity(JoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        // the screen's progress overlay is kept statically across screens
        com.app.rehlat.common.utils.AppUtils.hideProgressDialog();
        // Stopping the server frees port 8088 for the server that the next test starts.
        server.stop();
    }

    /**
     * Casts to TextView, which covers EditText fields; an id missing from the screen fails here
     * with a NullPointerException.
     */
    void type(int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only fills and clicks; callers must await the server's answer, since the click returns
     * before any response arrives.
     */
    void signIn(String password) {
        type(R.id.signinEmailEditText, EMAIL);
        type(R.id.signinPwdEditText, password);
        a.findViewById(R.id.login_with_rehlat).performClick();
    }

    @Test
    public void forgottenPasswordIsResetThroughTheMailedCodeThenSignsInAndOut() throws Exception {
        // a wrong password: the server's refusal is shown
        signIn("Wrong123");
        assertTrue(await(() -> text(R.id.signInValidationTextView).equals("The email or password is not correct")));
        assertFalse(prefs.getUserLoginStatus());

        // forgot password: the server mails a code, the code and a new password reset it
        a.findViewById(R.id.forgot_pwd_textview).performClick();
        // The latest shown dialog is the forgot-password one just opened by the click above.
        Dialog forgot = ShadowDialog.getLatestDialog();
        forgot.findViewById(R.id.forgotPwdButton).performClick();
        // The reset dialog appears only after the server answers, so the test waits until the
        // latest dialog holds the one-time-code field.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.forgetOnetimePwdEditText) != null));
        Dialog reset = ShadowDialog.getLatestDialog();
        ((TextView) reset.findViewById(R.id.forgetOnetimePwdEditText)).setText(server.data.otps.get(EMAIL));
        ((TextView) reset.findViewById(R.id.forgetNewPwdEditText)).setText("Fresh456");
        ((TextView) reset.findViewById(R.id.forgetConfirmPwdEditText)).setText("Fresh456");
        reset.findViewById(R.id.submit_btn).performClick();
        // The same object is polled in the next line, so the check relies on the server updating
        // this stored user in place when it handles the reset.
        JsonObject user = server.data.user(EMAIL);
        assertTrue(await(() -> user.get("password").getAsString().equals("Fresh456")));

        // signed in from the wallet's prompt: the wallet opens with the user's wallet
        prefs.setPaymentNavigation("mywallet");
        signIn("Fresh456");
        assertTrue("signed in", await(() -> prefs.getUserLoginStatus()));
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // next[0], and the short-circuit stops further calls once it is set.
        assertTrue(await(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        Activity wallet = Robolectric.buildActivity(WalletHistoryActivity.class, next[0]).setup().get();
        // Commas are stripped so a grouped amount such as 1,250 still matches 1250.
        assertTrue(((TextView) wallet.findViewById(R.id.tv_rehlat_money)).getText().toString().replace(",", "").contains("1250"));
        // Cleared so the wallet routing set above does not reach later tests through the shared
        // preferences.
        prefs.setPaymentNavigation("");

        // sign-out from the profile clears the session
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        profile.findViewById(R.id.logoutContainer).performClick();
        assertFalse(prefs.getUserLoginStatus());
        // A null stored mail counts as cleared, the same as an empty one.
        assertEquals("", prefs.getProfileUserMail() == null ? "" : prefs.getProfileUserMail());
    }

    @Test
    public void afterAPauseTheSignInScreenStillCoversItsButtonsWhenTheDeviceGoesOffline() throws Exception {
        // A second JoinActivity, separate from a, is paused and resumed so the connectivity change
        // reaches a screen that has been through onResume again.
        org.robolectric.android.controller.ActivityController<JoinActivity> join =
                Robolectric.buildActivity(JoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class)).setup();
        join.pause().resume();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the overlay's visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, join.get().findViewById(R.id.overlayFaceBookRlyt).getVisibility());
    }

    @Test
    public void signUpChecksTheReferralCodeOnTheServerAndSignsIn() throws Exception {
        a.findViewById(R.id.signup).performClick();
        // The first click switches to the sign-up form; the result of await is ignored because the
        // field's presence is only waited for.
        await(() -> a.findViewById(R.id.signupEmailEditText) != null);
        type(R.id.signupFirtNameEditText, "Nora");
        type(R.id.signupLastNameText, "Saleh");
        type(R.id.signupEmailEditText, "nora@example.com");
        type(R.id.signupPwdEditText, "Secret123");
        type(R.id.signupConfPwdEditText, "Secret123");
        Spinner domains = a.findViewById(R.id.domainSpinner);
        // the user picks the first domain of the list
        domains.setSelection(1);
        // The listener is called directly with position and id 1, so the selection is handled at
        // once instead of when the spinner next lays out.
        domains.getOnItemSelectedListener().onItemSelected(domains, null, 1, 1);
        type(R.id.signupreferalcodeEditText, "NOSUCH99");
        a.findViewById(R.id.signup).performClick();
        assertTrue(await(() -> text(R.id.signUpValidationTextView).equals(a.getString(R.string.promocode_is_not_valid))));
        // A refused referral code must not create the account on the server.
        assertEquals(null, server.data.user("nora@example.com"));

        type(R.id.signupreferalcodeEditText, "SARA1250");
        a.findViewById(R.id.signup).performClick();
        assertTrue("signed up", await(() -> prefs.getUserLoginStatus()));
        assertNotNull(server.data.user("nora@example.com"));
        // and moves on to home
        Intent[] next = new Intent[1];
        assertTrue(await(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        // The started intent is checked by target class only; the home screen itself is not built.
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
