package com.app.rehlat.common.loginflow;

import static com.app.rehlat.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import server.AppServer;

/** The login sheet (shown to a signed-out user on My Trips): email check, OTP sign-in, sign-up, refusals, Google. */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginFlowTest {

    static final String EMAIL = "traveller@example.com";
    AppServer server;
    PreferencesManager prefs;
    Activity a;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(false);
        a = Robolectric.buildActivity(MyTripsDashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTripsDashBoardActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    boolean shown(int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Types the email on the sheet and checks it; true once the code step shows. */
    boolean checkEmail(String email) throws InterruptedException {
        type(R.id.loginEmailEditText, email);
        ((TextView) a.findViewById(R.id.otpPwdTitleText)).setText("");
        a.findViewById(R.id.checkEmailImage).performClick();
        // the code step shows once the answer is in: its title says whether the email has an account
        return await(() -> text(R.id.otpPwdTitleText).equals(a.getString(R.string.enter_your_password))
                || text(R.id.otpPwdTitleText).equals(a.getString(R.string.set_password)));
    }

    void submitCode(String code) {
        type(R.id.loginOtpViewPin, code);
        a.findViewById(R.id.loginPopupButton).performClick();
    }

    @Test
    public void signsInWithTheCodeTheServerMailed() throws Exception {
        assertTrue("sheet shown to a signed-out user", shown(R.id.dialogLoginMainllyt));
        assertTrue(checkEmail(EMAIL));
        submitCode(server.data.otps.get(EMAIL));
        assertTrue("signed in", await(() -> prefs.getUserLoginStatus()));
        assertEquals(EMAIL, prefs.getProfileUserMail());
    }

    @Test
    public void refusesMalformedInputAndAWrongCodeAndSignsUpANewEmail() throws Exception {
        // malformed email: refused by the code's check, nothing asked of the server
        type(R.id.loginEmailEditText, "not-an-email");
        a.findViewById(R.id.checkEmailImage).performClick();
        assertTrue(shown(R.id.loginEmailValidText));
        assertFalse(server.data.otps.containsKey("not-an-email"));

        assertTrue(checkEmail(EMAIL));
        // a short code is refused by the code; a wrong one by the server, with its message
        submitCode("123");
        assertEquals(a.getString(R.string.please_enter_a_valid_six), text(R.id.otpValidText));
        String wrong = server.data.otps.get(EMAIL).equals("111111") ? "222222" : "111111";
        submitCode(wrong);
        assertTrue(await(() -> text(R.id.otpValidText).equals("The code is not correct")));
        assertFalse(prefs.getUserLoginStatus());

        // a new email: the code signs it up on the server
        a.findViewById(R.id.loginBackImage).performClick();
        String fresh = "fresh.user@example.com";
        assertTrue(checkEmail(fresh));
        // a wrong code for it is refused as a wrong code, and the user stays signed out
        ((TextView) a.findViewById(R.id.otpValidText)).setText("");
        submitCode(server.data.otps.get(fresh).equals("111111") ? "222222" : "111111");
        assertTrue(await(() -> text(R.id.otpValidText).equals("The code is not correct")));
        assertFalse(prefs.getUserLoginStatus());
        submitCode(server.data.otps.get(fresh));
        // signed up: the sheet says so, with the sign-up bonus, then My Trips opens again signed in, without the sheet
        assertTrue("signed up", await(() -> text(R.id.loginSuccessMessageText).equals(a.getString(R.string.successfully_signup))));
        assertTrue(shown(R.id.homeLoginSuccessPopupllyt));
        assertFalse("the code step's Verify left behind", a.findViewById(R.id.loginPopupButton).isShown());
        assertTrue(text(R.id.loginSuccessWalletText).endsWith(a.getString(R.string.iscredited_karam_wallet)));
        assertEquals(fresh, prefs.getProfileUserMail());
        assertTrue(await(() -> a.isFinishing()));
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTripsDashBoardActivity.class.getName(), again.getComponent().getClassName());
        a = Robolectric.buildActivity(MyTripsDashBoardActivity.class, again).setup().get();
        assertFalse(shown(R.id.dialogLoginMainllyt));
    }

    @Test
    public void googleSignInThatDoesNotCompleteLeavesTheUserSignedOutAndATapOutsideClosesTheSheet() throws Exception {
        // the tap lands on the button the SignInButton holds
        ((android.view.ViewGroup) a.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull("Google sign-in started", started);
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        await(() -> false);
        assertFalse(prefs.getUserLoginStatus());
        assertTrue("sheet still offered", shown(R.id.dialogLoginMainllyt));
        // a tap outside the sheet closes it, and the guest stays on the screen
        a.findViewById(R.id.dialogLoginMainllyt).performClick();
        assertFalse(shown(R.id.dialogLoginMainllyt));
        assertFalse(a.isFinishing());
    }
}
