/*
 * Walks the deals flow against the stub server. The flow goes from the deals list, to a deal's
 * details page, to its terms page, to the action that the deal's redeem button starts. Each screen
 * is built by hand from the intent the previous one started, which nextStarted polls for. The
 * lists are measured and laid out at 1080 by 1920 so that ListView creates its rows. The second
 * test checks that one tap on a deal without a coupon starts exactly one screen.
 */
package com.app.rehlat.deals.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.app.rehlat.R;
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.deals.dto.LstDealsPromo;
import com.app.rehlat.home.ui.HomeActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

/** The deals list, a deal's details and terms, and the deal's search action. */
@RunWith(RobolectricTestRunner.class)
public class DealsActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the activity has started another one and returns that intent; the one-element
     * array carries the value out of the lambda.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void dealOpensWithItsTermsAndItsSearchAction() throws Exception {
        // Home's "view all deals" opens the deals screen without extras.
        DealsActivity deals = Robolectric.buildActivity(DealsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealsActivity.class)).setup().get();
        ListView list = deals.findViewById(R.id.totalDealsGridView);
        // The adapter is set only once the server's deals arrive, so its presence and a nonzero
        // count are awaited together.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((LstDealsPromo) list.getAdapter().getItem(i)).getDealsHubName());
        // The domain's and all domains' English deals, the expired one left out.
        assertEquals("[10% off flights, Hotels from 2 nights, Double Karam points]", names.toString());
        // There are flight and hotel deals, so their tabs show once the list arrives.
        assertEquals(View.VISIBLE, deals.findViewById(R.id.dealsFlightContainer).getVisibility());
        // The flight and hotel tab containers turn visible once the loaded list holds deals of
        // those kinds.
        assertEquals(View.VISIBLE, deals.findViewById(R.id.dealsHotelContainer).getVisibility());
        // Each row shows its deal's picture, which the server draws.
        View root = deals.getWindow().getDecorView();
        // A ListView creates child rows only when laid out, so each poll measures and lays out the
        // whole window at 1080 by 1920. The loop waits until all three rows exist and the third
        // row's image has a drawable.
        waitFor(() -> { root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 3 && ((ImageView) list.getChildAt(2).findViewById(R.id.dealImageView)).getDrawable() != null; });

        // Clicking the first row, the 10% flights deal, must start DealsDashBoardActivity with
        // that deal's data.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = nextStarted(deals);
        assertEquals(DealsDashBoardActivity.class.getName(), details.getComponent().getClassName());
        // visible() attaches the window, so the isShown checks below reflect what is actually on
        // screen.
        DealsDashBoardActivity page = Robolectric.buildActivity(DealsDashBoardActivity.class, details).setup().visible().get();
        TextView validity = page.findViewById(R.id.dealsOfferValidityy);
        // dealsPojo is filled once the page has loaded the deal; the promo code and both routes
        // are then read from it directly.
        waitFor(() -> page.dealsPojo != null);
        // The deal's banner replaces the loading facts.
        waitFor(() -> !page.findViewById(R.id.factTxt).isShown());
        assertEquals("fly10", page.dealsPojo.getDealPromo());
        // the deal's routes, from its data
        assertEquals(2, page.dealsPojo.getLstDealsRoutes().size());
        assertEquals("KWI-DXB", page.dealsPojo.getLstDealsRoutes().get(0).getRouteFromCode() + "-" + page.dealsPojo.getLstDealsRoutes().get(0).getRouteToCode());
        // The validity text must be some words, a space, then text starting with a digit.
        assertTrue(validity.getText().toString(), validity.getText().toString().matches(".+ \\d.+"));

        page.findViewById(R.id.terms_conditions).performClick();
        Intent terms = nextStarted(page);
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        // The terms link must carry the deal's promo code as the Text query value.
        assertTrue(terms.getStringExtra("dealLinkUrl").contains("Text=fly10"));
        TermsAndConditionsActivity termsPage = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        // The terms page's validity line must end with the same date the details page reports.
        assertTrue(((TextView) termsPage.findViewById(R.id.validityDtTxt)).getText().toString().endsWith(page.getValidityDate()));

        // The deal's action: its coupon is kept and the flight search opens on home.
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP event is dispatched, which is enough for the button to act. The coupon
        // is then stored upper-cased as FLY10, although the deal's promo is fly10.
        page.findViewById(R.id.redeem_now).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent search = nextStarted(page);
        assertEquals(HomeActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("flight", search.getStringExtra("selected"));
        assertEquals("FLY10", PreferencesManager.instance(page).getDealFlightCouponCode());
    }

    @Test
    public void oneTapOnADealWithoutCouponOpensOneScreen() throws Exception {
        DealsActivity deals = Robolectric.buildActivity(DealsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealsActivity.class)).setup().get();
        ListView list = deals.findViewById(R.id.totalDealsGridView);
        // Waits for exactly three deals, so that row 2 below is the coupon-less deal.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View root = deals.getWindow().getDecorView();
        waitFor(() -> { root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 3; });
        // "Double Karam points" has no coupon code.
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Opens the details page from the intent the row click started.
        DealsDashBoardActivity page = Robolectric.buildActivity(DealsDashBoardActivity.class, nextStarted(deals)).setup().visible().get();

        // A tap is a down and an up event; it opens Club Karam once.
        long now = SystemClock.uptimeMillis();
        View redeem = page.findViewById(R.id.redeem_now);
        // A full tap is sent as a down event and then an up event 50 ms later, to check that the
        // pair starts one screen and not two.
        redeem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        redeem.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(ClubKaramHomeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // After the Club Karam intent is taken, no second started activity may remain.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
