/*
 * Exercises the profile screen against the stub server, with the user's state placed in
 * preferences as a sign-in would leave it. The first test loads currencies through the splash
 * screen and opens the profile. It then edits details and the passport in the edit dialog, checks
 * the server's stored user, and reopens the screen to see the saved values. Last, it changes the
 * currency and the language. The second test signs up a new account and saves it without a gender,
 * expecting a toast and no gender stored.
 */
package com.app.rehlat.eprofile.ui;

import static com.app.rehlat.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;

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

/** The profile shows the signed-in user as the server holds them; edits are saved there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the domain, login flag and email, then authenticates against the server to obtain the
     * account's profileId.
     */
    static void signIn() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail("traveller@example.com");
        // the ids sign-in stores, as the server gives them
        String id = com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.post("account/Authenticate",
                "{\"Email\":\"traveller@example.com\",\"Password\":\"Travel123\"}").get("profileId").getAsString();
        // The same server profileId is stored as both the profile id and the user id.
        prefs.setProfileProfileID(id);
        prefs.setProfileUserID(id);
    }

    /**
     * Builds a fresh ProfileActivity with no extras; calling it again after finish acts as a
     * restart.
     */
    static Activity open() {
        return Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The personal-details dialog, opened from the profile's edit link. */
    static Dialog edit(Activity a) {
        // The edit link shows a dialog, which is taken as the latest dialog Robolectric recorded,
        // so the click must come just before.
        a.findViewById(R.id.profileEditTxt).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editedDetailsAndPassportAreSavedOnTheServerAndShowAfterARestart() throws Exception {
        // the start-up screen loads the server's currencies, which the currency row offers
        Robolectric.buildActivity(com.app.rehlat.SplashActivity.class).setup();
        // The currency row lists the application's currency list, so the test waits until the
        // splash screen has filled it.
        com.app.rehlat.common.ui.Application app = (com.app.rehlat.common.ui.Application) RuntimeEnvironment.getApplication();
        assertTrue(await(() -> app.getCurrencyBeanList() != null && !app.getCurrencyBeanList().isEmpty()));
        signIn();
        Activity a = open();
        assertTrue(await(() -> text(a, R.id.profileNameTxt).startsWith("Sara Ahmed")));
        // the wallet line fills its amount, and the date of birth takes its ordinal suffix
        assertTrue(text(a, R.id.walletBalTxt), await(() -> text(a, R.id.walletBalTxt).matches("You have \\D*\\d.*")));
        // the country dialog lists every domain, those where the user has no points too
        assertTrue(await(() -> {
            // Each poll opens the country dialog and dismisses it again. The poll ends once its
            // list holds at least as many entries as the server has domains.
            a.findViewById(R.id.countryBtn).performClick();
            Dialog countries = ShadowDialog.getLatestDialog();
            countries.dismiss();
            return ((android.widget.ListView) countries.findViewById(R.id.domainListView)).getCount() >= server.data.domains.size();
        }));
        Dialog d = edit(a);
        // The stored date of birth must show with its ordinal suffix, as 12th April 1990.
        assertEquals("12th April 1990", ((TextView) d.findViewById(R.id.profileDobDateEditText)).getText().toString().trim());
        ((TextView) d.findViewById(R.id.profileFirstNameEditText)).setText("Layla");
        ((TextView) d.findViewById(R.id.profilePhoneNumberEditText)).setText("55598765");
        // what the country and date pickers set
        ((TextView) d.findViewById(R.id.profile_contact_info_country_code_textview)).setText("(+965)");
        ((TextView) d.findViewById(R.id.profilePassportNumberEditText)).setText("P7654321");
        ((TextView) d.findViewById(R.id.profileIssuecountryTextview)).setText("Kuwait");
        // The expiry date's tag holds the machine form and its text the display form, so both are
        // set as the picker would set them.
        d.findViewById(R.id.profileExpirtyDateEditText).setTag("2031-05-01T00:00:00");
        ((TextView) d.findViewById(R.id.profileExpirtyDateEditText)).setText("01 May 2031");
        d.findViewById(R.id.profilemale_rb).performClick();
        // This button saves the dialog: afterwards the server's user must hold the passport,
        // gender, name and phone entered above.
        d.findViewById(R.id.addPopupCancelButton).performClick();
        com.google.gson.JsonObject user = server.data.user("traveller@example.com");
        // The passport arrives on the server after the save completes, so it is awaited; the other
        // fields are read from the same user object once it shows.
        assertTrue("passport saved", await(() -> user.has("passPortDetails")));
        assertEquals("M", user.get("gender").getAsString());
        assertEquals("Layla", user.get("firstName").getAsString());
        assertEquals("55598765", user.get("phoneNumber").getAsString());
        // Finishing the first activity before opening again makes the second one load everything
        // from the server anew.
        a.finish();

        // a new start shows them again, as the server holds them
        Activity again = open();
        // The new first name, with the last name unchanged, must show after the restart.
        assertTrue(await(() -> text(again, R.id.profileNameTxt).startsWith("Layla Ahmed")));
        assertTrue(text(again, R.id.profilePhoneTxt).contains("55598765"));
        Dialog shown = edit(again);
        assertEquals("P7654321", ((TextView) shown.findViewById(R.id.profilePassportNumberEditText)).getText().toString());
        assertEquals("Kuwait", server.data.user("traveller@example.com").getAsJsonObject("passPortDetails").get("placeOfIssue").getAsString());

        // The currency row's list: the currency picked becomes the user's.
        again.findViewById(R.id.currencyContainer).performClick();
        android.widget.ListView currencies = ShadowDialog.getLatestDialog().findViewById(R.id.currencyListView);
        // Picking list position 1 makes SAR the stored currency and the text on the currency row.
        currencies.performItemClick(null, 1, 1);
        assertEquals("SAR", PreferencesManager.instance(again).getCurrencyType());
        assertEquals("SAR", text(again, R.id.selectedCurrencyTxt));

        // The language button's dialog switches the app to the language picked.
        again.findViewById(R.id.languageBtn).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) language.findViewById(R.id.rg_sort_type)).getChildAt(2).performClick();
        // Choosing the third radio button and applying must switch the app's language to fr.
        language.findViewById(R.id.tv_apply_sort).performClick();
        assertEquals("fr", com.app.rehlat.common.utils.LocaleHelper.getLanguage(again));
    }

    @Test
    public void aNewUserWhoPicksNoGenderIsAskedForItAndNotSavedAsFemale() throws Exception {
        // a new account: the server holds no gender for it
        String id = com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.post("account/SignUp",
                "{\"Email\":\"omar@example.com\",\"Password\":\"Omar1234\",\"FirstName\":\"Omar\",\"LastName\":\"Khan\"}").get("profileId").getAsString();
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail("omar@example.com");
        prefs.setProfileProfileID(id);
        prefs.setProfileUserID(id);
        Activity a = open();
        assertTrue(await(() -> text(a, R.id.profileNameTxt).startsWith("Omar Khan")));
        Dialog d = edit(a);
        ((TextView) d.findViewById(R.id.profilePhoneNumberEditText)).setText("55598765");
        ((TextView) d.findViewById(R.id.profile_contact_info_country_code_textview)).setText("(+965)");
        // The phone, country code and date of birth are filled, but no gender button is clicked.
        d.findViewById(R.id.profileDobDateEditText).setTag("1992-03-04T00:00:00");
        ((TextView) d.findViewById(R.id.profileDobDateEditText)).setText("4th March 1992");
        // Saving without a gender must show the gender error toast instead of storing the user.
        d.findViewById(R.id.addPopupCancelButton).performClick();
        assertEquals(a.getString(R.string.gender_error_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server's gender must still be JSON null, not a default such as F.
        assertTrue(server.data.user("omar@example.com").get("gender").isJsonNull());
    }
}
