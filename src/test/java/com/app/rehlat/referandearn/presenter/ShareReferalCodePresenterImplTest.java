/*
 * Drives the refer-and-earn presenter, with a real interactor, against the local AppServer. A
 * RecordingView copies each callback's payload into this test's fields and counts it in answers.
 * waitForAnswer(n) pumps the main looper until the nth callback has arrived, so each step is
 * asserted only after its own answer. One test edits the code with an invalid value, then with a
 * valid one, and reads it back by e-mail; the other checks that the request id given to the rule
 * call comes back to the view.
 */
package com.app.rehlat.referandearn.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.referandearn.view.ReferAndEarnView;
import com.google.gson.JsonObject;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import server.AppServer;

/** The referral code edited through the refer-and-earn presenter and checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareReferalCodePresenterImplTest {

    private AppServer server;
    private Context context;
    /**
     * These fields are written only by RecordingView's callbacks and read by the assertions that
     * follow each wait.
     */
    private String error;
    private JsonObject edited, byEmail;
    private int ruleRequestId;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        context = RuntimeEnvironment.getApplication();
        PreferencesManager.instance(context).setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts every counted view callback, errors included. JUnit makes a new instance for each
     * test method, so the count starts at 0 in each test.
     */
    private int answers;

    /**
     * Waits at most 500 rounds of 10 ms. The final check needs exactly n answers, so an unexpected
     * extra callback also fails the test.
     */
    private void waitForAnswer(int n) throws InterruptedException {
        for (int i = 0; i < 500 && answers < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("answers", n, answers);
    }

    /**
     * Uses capitalised keys (Email, Domain, Promocode, FirstName) for the edit request.
     */
    private JsonObject edit(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("Email", "traveller@example.com");
        body.addProperty("Domain", "COM");
        body.addProperty("Promocode", code);
        body.addProperty("FirstName", "Sara");
        return body;
    }

    @Test
    public void anInvalidCodeIsRefusedAndAValidOneBecomesTheUsersCode() throws Exception {
        ShareReferalCodePresenterImpl presenter = new ShareReferalCodePresenterImpl(new RecordingView(), new ShareReferalCodeIntractorImpl());

        // "no!" holds a character that is neither a letter nor a digit. The answer comes through
        // setAPIError, whose text is checked next.
        presenter.editPromoCodeApiCall(context, edit("no!"), "v1");
        waitForAnswer(1);
        assertEquals("4 to 12 letters or digits", error);

        // This call is the second answer, so waitForAnswer(2) returns only after the edit's own
        // callback.
        presenter.editPromoCodeApiCall(context, edit("sara2027"), "v1");
        waitForAnswer(2);
        assertTrue(edited.get("isCodeUpdated").getAsBoolean());

        JsonObject ask = new JsonObject();
        ask.addProperty("Email", "traveller@example.com");
        ask.addProperty("Domain", "COM");
        presenter.getPromocodeByEmailApiCall(context, ask, "v1");
        waitForAnswer(3);
        // The code is read back upper-cased, "SARA2027", although it was sent as "sara2027".
        assertEquals("SARA2027", byEmail.get("promoCode").getAsString());
    }

    @Test
    public void theLatestRuleReachesTheViewWithTheIdItWasAskedWith() throws Exception {
        ShareReferalCodePresenterImpl presenter = new ShareReferalCodePresenterImpl(new RecordingView(), new ShareReferalCodeIntractorImpl());

        JsonObject ask = new JsonObject();
        ask.addProperty("Domain", "COM");
        // The request id 7 is arbitrary. It is checked only to show that the value passed in is
        // the one handed to onLatestRuleApiSuccess.
        presenter.getLatestEarnRuleApiCall(context, ask, "v1", 7);
        waitForAnswer(1);
        assertEquals(7, ruleRequestId);
    }

    /**
     * An inner class, so that its callbacks can write the enclosing test's fields.
     */
    private class RecordingView implements ReferAndEarnView {
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void onLatestRuleApiSuccess(Response<JsonObject> response, int requestId) { ruleRequestId = requestId; answers++; }
        @Override public void onPromoCodeDetailsApiSuccess(Response<JsonObject> response) { byEmail = response.body(); answers++; }
        @Override public void onEditPromoCodeApiSuccess(Response<JsonObject> response) { edited = response.body(); answers++; }
        /**
         * This callback does not increment answers, so a call to it would not end any wait.
         */
        @Override public void onReferAndEarnCodeDetailsApiSuccess(Response<JsonObject> response) { }
        @Override public void setAPIError(String errorMsg) { error = errorMsg; answers++; }
    }
}
