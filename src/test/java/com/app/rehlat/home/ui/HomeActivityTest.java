/*
 * Tests the home dashboard against the stub server on port 8088. It covers the deals carousel
 * filled from the server, the bottom tabs that each start another screen, tapping a deal, and the
 * profile tab's notification badge. setUp also drops the preferences singleton, and tests that
 * need a domain or a count set it before openHome builds the activity. openHome is also used by
 * other tests in this package, and dealNames reads each deal's title by scrolling it into view.
 */
package com.app.rehlat.home.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.deals.ui.DealsDashBoardActivity;
import com.app.rehlat.eprofile.ui.ProfileActivity;
import com.app.rehlat.freshdesk.ui.SupportScreenActivity;
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** Home dashboard and bottom navigation; the deals banners on home. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        // each test is a fresh install: the preferences singleton must not keep the last test's file
        java.lang.reflect.Field kept = PreferencesManager.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens home as the splash does and waits for the server's deals to be listed. */
    static Activity openHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecyclerView deals = home.findViewById(R.id.bestDealsRecy);
        // The test waits up to 10 seconds for an adapter with at least one item, since the deals
        // come from the server after setup.
        assertTrue("deals from the server listed",
                waitFor(() -> deals.getAdapter() != null && deals.getAdapter().getItemCount() > 0, 10000));
        return home;
    }

    static List<String> dealNames(RecyclerView deals) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < deals.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling 50 ms makes the RecyclerView bind a holder for
            // it; an unbound off-screen position would give findViewHolderForAdapterPosition a
            // null.
            deals.scrollToPosition(i);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = deals.findViewHolderForAdapterPosition(i);
            names.add(((TextView) holder.itemView.findViewById(R.id.popularFlightDestinationTextView)).getText().toString());
        }
        return names;
    }

    @Test
    public void dashboardShowsServerDealsAndTabsOpenTheirScreens() throws Exception {
        Activity home = openHome();
        // the default domain's (CO) English deals still valid; the expired one left out
        List<String> names = dealNames(home.findViewById(R.id.bestDealsRecy));
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.contains("10% off flights") && names.contains("Hotels from 2 nights"));
        // the login sheet stays closed until it is asked for
        assertTrue(home.findViewById(R.id.dialogLoginMainllyt).getVisibility() != View.VISIBLE);

        TabLayout tabs = home.findViewById(R.id.types_tab);
        assertEquals(5, tabs.getTabCount());
        // screens[i - 1] lines up with tab i, since tab 0 is home itself.
        Class<?>[] screens = {MyTripsDashBoardActivity.class, ClubKaramHomeActivity.class,
                SupportScreenActivity.class, ProfileActivity.class};
        for (int i = 1; i <= 4; i++) {
            tabs.getTabAt(i).select();
            // Each select is followed by a 100 ms idle so the started intent is recorded before
            // getNextStartedActivity takes it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull("tab " + i + " opens a screen", next);
            assertEquals(screens[i - 1].getName(), next.getComponent().getClassName());
        }
        // HOME from another tab comes back to home, with the flight product selected
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("flight", back.getStringExtra("selected"));
    }

    @Test
    public void tappingADealOpensItsDealPage() throws Exception {
        // Kuwait's deals include a Karam-points deal, which the banners leave out
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserSelectedDomainName("COM");
        Activity home = openHome();
        RecyclerView deals = home.findViewById(R.id.bestDealsRecy);
        assertEquals(2, dealNames(deals).size());
        assertTrue(!dealNames(deals).contains("Double Karam points"));
        // The first cell must be laid out with a width before its centre can be worked out for the
        // touch.
        assertTrue(waitFor(() -> deals.getChildCount() > 0 && deals.getChildAt(0).getWidth() > 0, 3000));
        View first = deals.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.popularFlightDestinationTextView)).getText().toString();
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the cell's centre go through the list's touch
        // handling, as a real tap would.
        deals.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        deals.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("the deal page opens", next);
        assertEquals(DealsDashBoardActivity.class.getName(), next.getComponent().getClassName());
        // Which deal comes first is not fixed, so the expected hub name follows the tapped cell's
        // title: "10% off flights" gives fly10, anything else stay15.
        assertEquals(name.equals("10% off flights") ? "fly10" : "stay15", next.getStringExtra("deal_hub_name"));
    }

    @Test
    public void profileTabShowsTheUnreadNotificationCount() throws Exception {
        // The count is stored before home is built, and the badge on tab 4's custom view should
        // then show it as the text 3.
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setNotificationCount(3);
        Activity home = openHome();
        TextView badge = ((TabLayout) home.findViewById(R.id.types_tab)).getTabAt(4).getCustomView().findViewById(R.id.notificationCountTxt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }
}
