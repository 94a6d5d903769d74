/*
 * Robolectric tests that sign a user in and then drive the flight review screens against a local
 * stub server. Each test starts its own server in setUp and stops it in tearDown. signIn must run
 * before any screen opens: it writes the domain, login flag, e-mail and the profile id from the
 * server's Authenticate answer into the shared PreferencesManager. The tests then move from the
 * results and review screens to the travellers step and the payment screen, with helpers from
 * FlightResultsTest and FlightReviewTest. They check what the screens show, what the dialogs
 * refuse, and the booking and profile data the server records.
 */
package com.app.rehlat.flights2.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.eprofile.ui.ProfileActivity;
import com.app.rehlat.flights.utils.phone.Country;
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest;
import com.app.rehlat.payment.ui.PaymentLayoutActivity;
import com.google.android.material.textfield.TextInputLayout;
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

/** For a signed-in user: the saved traveller is offered on the single-passenger review and on the several-travellers step (where a second is added and the PNR holds both). */
@RunWith(RobolectricTestRunner.class)
public class MultiPaxReviewTest {

    /**
     * The address is the login, the contact e-mail typed on the review, and the key for reading
     * the user back from the server's data.
     */
    private static final String EMAIL = "traveller@example.com";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test on port 8088, serving the stub data, so the empty-bookings
        // check in the multi-passenger test sees no booking from another test.
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        // Stopping frees the port, so the next test's setUp can start a server on 8088 again.
        server.stop();
    }

    /** What sign-in keeps for the user users.json holds (whose saved traveller is Omar Ahmed). */
    private static void signIn() throws Exception {
        // The preferences object comes from the Robolectric application, so the screens built
        // later read the same stored values.
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(EMAIL);
        // The post helper returns the parsed JSON answer; a missing "profileId" makes get return
        // null, and the getAsString call then throws before any id is stored.
        String id = MyTripsDashBoardActivityTest.post("account/Authenticate",
                "{\"Email\":\"" + EMAIL + "\",\"Password\":\"Travel123\"}").get("profileId").getAsString();
        // The same id goes into both the profile id and the user id.
        prefs.setProfileProfileID(id);
        prefs.setProfileUserID(id);
    }

    /**
     * Finds a view inside the fragment hosted in frame_new_srp, where the travellers step is
     * shown; it throws if that fragment or its view is not there yet, so callers wait for the step
     * first.
     */
    private static View traveller(Activity review, int id) {
        return ((FragmentActivity) review).getSupportFragmentManager().findFragmentById(R.id.frame_new_srp).getView().findViewById(id);
    }

    /**
     * Sets the text directly, with no key events, so any checks run only when the dialog's Done is
     * pressed.
     */
    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** Taps a country field and, on the country list it opens, the country's row. */
    private static void pickCountry(Dialog d, int id, String name) {
        // The tap opens the country list as a new dialog, which getLatestDialog then returns.
        d.findViewById(id).performClick();
        // The loop clicks every row whose Country name matches, passing null as the row view; the
        // assertion then checks that the field in the first dialog shows the chosen name.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.searchFlightListView);
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(((Country) list.getItemAtPosition(i)).getName())) list.performItemClick(null, i, i);
        assertEquals(name, ((TextView) d.findViewById(id)).getText().toString());
    }

    @Test
    public void savedTravellerIsOfferedAndAddedTravellerGoesToThePnr() throws Exception {
        // Sign-in goes first because the profile and review screens read the stored login on
        // setup.
        signIn();
        // the profile screen keeps the user's saved travellers on the device
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        // Waits up to 8000 ms for the profile name, which shows the profile has loaded before it
        // is finished.
        assertTrue(waitFor(() -> ((TextView) profile.findViewById(R.id.profileNameTxt)).getText().toString().startsWith("Sara"), 8000));
        profile.finish();

        // A search for two travellers seven days ahead; the later refusal with only one traveller
        // chosen depends on that count.
        Activity srp = FlightResultsTest.openResults("KWI", "DXB", FlightResultsTest.day(7), null, 2, 0, 0);
        FlightResultsTest.waitForResults(srp);
        // chooseFirst gives the intent for the first result, and the review is built from it.
        Activity review = Robolectric.buildActivity(SinglePaxSrpScreenActivity.class, FlightResultsTest.chooseFirst(srp)).setup().get();
        assertTrue("the fare is quoted", waitFor(() -> FlightReviewTest.price(review).length() > 0, 8000));
        FlightReviewTest.type(review, R.id.et_email, EMAIL);
        // The contact details are filled before Book now, which leads to the travellers step.
        FlightReviewTest.type(review, R.id.et_phone_number, "55512345");
        FlightReviewTest.bookNow(review);

        // the travellers step offers the saved traveller, chosen with the details the profile holds
        assertTrue("saved traveller offered", waitFor(() -> ((RecyclerView) traveller(review, R.id.rv_adults_pax)).getChildCount() == 1, 8000));
        // With the child count checked as 1, the first child is the saved traveller's row.
        View row = ((RecyclerView) traveller(review, R.id.rv_adults_pax)).getChildAt(0);
        assertEquals("Mr Omar Ahmed", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The add button stays visible because only one of the two places is filled.
        assertTrue(traveller(review, R.id.tv_add_adult).isShown());
        // Edit opens a dialog filled with the saved traveller's details, which the next lines
        // read.
        row.findViewById(R.id.tv_edit_traveller).performClick();
        Dialog chosen = ShadowDialog.getLatestDialog();
        assertEquals("K1234567", ((TextView) chosen.findViewById(R.id.profilePassportNumberEditText)).getText().toString());
        assertEquals("Kuwait", ((TextView) chosen.findViewById(R.id.profileNationalitytextview)).getText().toString());
        assertEquals("5th January 1988", ((TextView) chosen.findViewById(R.id.profileDobDateEditText)).getText().toString());
        chosen.dismiss();

        // with one of the two travellers chosen, continuing is refused and nothing goes to the server
        traveller(review, R.id.tv_booknow_v2_olc).performClick();
        // The dialog that refusing opens holds the travellers error, found among all its texts.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(FlightResultsTest.texts(refused.getWindow().getDecorView()).contains(review.getString(R.string.error_for_travellers)));
        // No booking yet, so the refusal happened before any request.
        assertTrue(server.data.bookings.isEmpty());
        // OK closes the error so the add dialog can be opened next.
        refused.findViewById(R.id.tv_ok).performClick();

        // the second through the add dialog: an empty or malformed name is refused there
        traveller(review, R.id.tv_add_adult).performClick();
        // With every field empty, Done keeps the dialog open and marks the first name.
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.addProfileDone).performClick();
        assertTrue(add.isShowing());
        assertNotNull(((TextInputLayout) add.findViewById(R.id.travellerFirstNameTextInput)).getError());
        // "Saaara" repeats a letter; the next Done is refused with the dialog still open.
        type(add, R.id.profileFirstNameEditText, "Saaara");
        type(add, R.id.profileLastNameEditText, "Ahmed");
        add.findViewById(R.id.female_rb).performClick();
        // the birth date first typed in another form than its hint shows, the countries picked from the country list
        type(add, R.id.profileDobDateEditText, "1990-05-01");
        pickCountry(add, R.id.profileNationalitytextview, "Kuwait");
        pickCountry(add, R.id.profileIssuecountryTextview, "Kuwait");
        type(add, R.id.profilePassportNumberEditText, "K7654321");
        type(add, R.id.passportExpriryDateEdittext, "01 May 2031");
        // The expiry is given both as the shown text and as a tag in day/month/year form.
        add.findViewById(R.id.passportExpriryDateEdittext).setTag("01/05/2031");
        add.findViewById(R.id.addProfileDone).performClick();
        assertTrue(add.isShowing());
        // Still one traveller in the adapter, so the refused attempt added nothing.
        assertEquals(1, ((RecyclerView) traveller(review, R.id.rv_adults_pax)).getAdapter().getItemCount());
        type(add, R.id.profileFirstNameEditText, "Sara");
        add.findViewById(R.id.addProfileDone).performClick();
        assertEquals(review.getString(R.string.addtraveller_dobdate_validation), ((TextView) add.findViewById(R.id.travellerDobErrorMessage)).getText().toString());
        // "01/05/1990" read as day/month/year is 1 May 1990, which the PNR check below expects as
        // "1990-05-01T00:00:00".
        type(add, R.id.profileDobDateEditText, "01/05/1990");
        add.findViewById(R.id.addProfileDone).performClick();
        assertFalse(add.isShowing());
        // The dialog has closed and, within 3000 ms, both travellers are rows.
        assertTrue("both chosen", waitFor(() -> ((RecyclerView) traveller(review, R.id.rv_adults_pax)).getChildCount() == 2, 3000));
        // a signed-in user's new traveller is saved to the profile on the server
        JsonObject user = server.data.user(EMAIL);
        assertTrue(waitFor(() -> user.getAsJsonArray("travellers").toString().contains("\"firstName\":\"Sara\""), 5000));

        traveller(review, R.id.tv_booknow_v2_olc).performClick();
        // A one-element array lets the lambda keep the intent it pops.
        Intent[] next = new Intent[1];
        assertTrue("the payment screen opens", waitFor(() -> (next[0] = shadowOf(review).getNextStartedActivity()) != null, 10000));
        assertEquals(PaymentLayoutActivity.class.getName(), next[0].getComponent().getClassName());
        // Only one booking is expected, so the first value is the PNR of this flow.
        JsonObject booking = server.data.bookings.values().iterator().next();
        String request = booking.get("request").toString();
        assertTrue(request, request.contains("\"FirstName\":\"Omar\"") && request.contains("\"FirstName\":\"Sara\""));
        // Sara's typed birth date, picked nationality and passport
        for (com.google.gson.JsonElement pax : booking.getAsJsonObject("request").getAsJsonArray("Pax"))
            if (pax.toString().contains("\"FirstName\":\"Sara\"")) assertTrue(request, pax.toString().contains("\"Dob\":\"1990-05-01T00:00:00\"") && pax.toString().contains("\"Nationality\":\"KW\"") && pax.toString().contains("\"PassportNo\":\"K7654321\""));
        // the payment screen asks for the PNR's total, which is the total the travellers step showed
        double total = booking.get("finalAmount").getAsDouble();
        // The price shown on the travellers step includes the booking's finalAmount in the app's
        // amount format.
        assertTrue(((TextView) traveller(review, R.id.tv_version2_price_olc)).getText().toString().contains(AppUtils.decimalFormatAmount(review, total)));
        Activity payment = Robolectric.buildActivity(PaymentLayoutActivity.class, next[0]).setup().get();
        // The condition is never true, so this is a fixed wait of 1500 ms while the payment screen
        // loads.
        waitFor(() -> false, 1500);
        String due = ((TextView) payment.findViewById(R.id.totalAmountPayablePrice)).getText().toString();
        // The payment screen shows the same total, formatted with two decimals.
        assertTrue("amount due " + due, due.contains(AppUtils.decimalFormatAmountWithTwoDigits(payment, total)));
    }

    /** For one traveller: the review offers the signed-in user's saved traveller instead of the empty form, and books him. */
    @Test
    public void savedTravellerIsOfferedOnTheSinglePassengerReview() throws Exception {
        signIn();
        // openReview gives a one-passenger review, so the saved traveller takes the only place.
        Activity review = FlightReviewTest.openReview();
        assertTrue("saved traveller offered", waitFor(() -> traveller(review, R.id.ll_saved_travellers).isShown(), 8000));
        assertEquals("Omar Ahmed", ((TextView) traveller(review, R.id.tv_name)).getText().toString());
        // With the saved traveller offered, the empty add form stays hidden.
        assertFalse(traveller(review, R.id.ll_add_traveller).isShown());

        // the passport the flight asks for, and the contact
        FlightReviewTest.type(review, R.id.profileNationalitytextview, "Kuwait");
        FlightReviewTest.type(review, R.id.profileIssuecountryTextview, "Kuwait");
        // The passport fields and expiry are filled on the review itself, as this flight asks for
        // them.
        FlightReviewTest.type(review, R.id.profilePassportNumberEditText, "K1234567");
        FlightReviewTest.pickDate(review, R.id.passportExpriryDateEdittext, 2030, 0, 1);
        FlightReviewTest.type(review, R.id.et_email, EMAIL);
        FlightReviewTest.type(review, R.id.et_phone_number, "55512345");
        FlightReviewTest.bookNow(review);
        // A started activity shows that Book now went through and the server created the PNR.
        assertTrue("the PNR is created", waitFor(() -> shadowOf(review).getNextStartedActivity() != null, 10000));
        String request = server.data.bookings.values().iterator().next().get("request").toString();
        // The request carries the saved traveller's first and last names.
        assertTrue(request, request.contains("\"FirstName\":\"Omar\"") && request.contains("\"LastName\":\"Ahmed\""));
    }

    /** Editing the saved traveller: a two-letter first name of two different letters is refused as not valid, not as a repeated letter. */
    @Test
    public void twoLetterNameIsNotTakenForARepeatedLetter() throws Exception {
        signIn();
        Activity review = FlightReviewTest.openReview();
        assertTrue("saved traveller offered", waitFor(() -> traveller(review, R.id.ll_saved_travellers).isShown(), 8000));
        traveller(review, R.id.tv_edit_traveller).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // "Al" has two different letters, so the expected message is the general name message.
        type(edit, R.id.profileFirstNameEditText, "Al");
        edit.findViewById(R.id.addProfileDone).performClick();
        // The dialog stays open after Done, so the name was refused.
        assertTrue(edit.isShowing());
        assertEquals(review.getString(R.string.name_validation), ((TextView) edit.findViewById(R.id.travellerFirstNameAlert)).getText().toString());
    }
}
