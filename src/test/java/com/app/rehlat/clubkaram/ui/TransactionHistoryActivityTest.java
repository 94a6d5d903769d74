/*
 * Checks the wallet screen against the stub server in two passes. The first opens the activity
 * from an intent that mimics the profile's wallet link, then polls until the server's points and
 * history fill the views. The second posts a reward redemption straight to the server and reopens
 * the activity on the vouchers tab with the same intent. Views fill asynchronously, so every check
 * on them goes through await rather than reading them once.
 */
package com.app.rehlat.clubkaram.ui;

import static com.app.rehlat.Screens.await;
import static com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The wallet (opened from the profile) shows the user's points and their history from the server. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryActivityTest {

    AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own stub server on port 8088, serving files from stubs/server/data,
        // and tearDown stops it so the next test can bind the same port.
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePointsAndTheirHistory() throws Exception {
        // The activity reads the sign-in state from preferences, so the domain, login flag and
        // email must be stored before the activity is built.
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail("traveller@example.com");
        // the profile's wallet link
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionHistoryActivity.class);
        intent.putExtra("FROM_PROFILE", "PROFILE");
        // Position 0 opens the points history tab; the same intent is reused below with only this
        // extra changed.
        intent.putExtra("position", 0);
        Activity a = Robolectric.buildActivity(TransactionHistoryActivity.class, intent).setup().get();

        TextView points = a.findViewById(R.id.tv_rehlat_karamPoints);
        // Commas are stripped so a grouped total such as 1,250 still matches 1250, and await keeps
        // polling until the server's answer has filled the text.
        assertTrue(await(() -> points.getText().toString().replace(",", "").contains("1250")));
        RecyclerView history = a.findViewById(R.id.rv_wallet_history);
        assertTrue(await(() -> history.getAdapter() != null));
        // the year's two credits, as the server lists them
        assertEquals(1, history.getAdapter().getItemCount());
        // The adapter reports a single item, yet both credit descriptions must appear in the rows
        // it draws.
        assertTrue(shows(history, "Sign-up bonus"));
        assertTrue(shows(history, "Points earned on your booking"));

        // A redeemed reward: the vouchers tab lists it by its reward's description and opens its details.
        com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.post("redeemreward", "{\"RewardBurnDealId\":101,\"EmailId\":\"traveller@example.com\",\"Domain\":\"COM\"}");
        // FROM_PROFILE stays on the intent and only the tab changes, so this activity opens on the
        // vouchers list after the redemption posted above.
        intent.putExtra("position", 3);
        Activity v = Robolectric.buildActivity(TransactionHistoryActivity.class, intent).setup().get();
        RecyclerView vouchers = v.findViewById(R.id.rv_wallet_history);
        assertTrue(await(() -> vouchers.getAdapter() != null && shows(vouchers, "Coffee House")));
        // Tapping the first voucher row opens a details dialog, found as the latest dialog
        // Robolectric recorded, and its title must be the reward's name.
        vouchers.getChildAt(0).performClick();
        assertEquals("Free coffee", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_title)).getText().toString());
    }
}
