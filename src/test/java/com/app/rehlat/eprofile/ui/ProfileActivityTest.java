package com.app.rehlat.eprofile.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** J22: the profile shows the signed-in user as the server holds them. */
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

    @Test
    public void showsTheSignedInUserFromTheServer() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail("traveller@example.com");
        // the ids sign-in stores, as the server gives them
        String id = com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.post("account/Authenticate",
                "{\"Email\":\"traveller@example.com\",\"Password\":\"Travel123\"}").get("profileId").getAsString();
        prefs.setProfileProfileID(id);
        prefs.setProfileUserID(id);
        // the server's name, not one the app kept
        server.data.user("traveller@example.com").addProperty("firstName", "Sarah");
        Activity a = Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        TextView name = a.findViewById(R.id.profileNameTxt);
        for (int i = 0; i < 100 && !name.getText().toString().startsWith("Sarah"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("Sarah Ahmed"));
    }
}
