package com.app.rehlat.home.utils;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.home.adapters.HomeCurrencyAdapter;
import com.app.rehlat.home.adapters.HomeDomainsAdapter;
import com.app.rehlat.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.widget.TextView;

import com.app.rehlat.NoUpdatePlayStore;

import server.AppServer;

/**
 * The country (domain) and currency choice home offers on the first start, once the Play
 * Store has answered that no update is due (the host has no Play Store: its answer comes from the
 * library's own FakeAppUpdateManager).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoUpdatePlayStore.class,
        instrumentedPackages = "com.google.android.play.core.appupdate")
public class DomainSelectionDialogTest {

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

    private static Activity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
    }

    /** Waits for home's domain dialog and taps the rows of the domain and currency codes. */
    private static Dialog choose(String domain, String currency) throws Exception {
        assertTrue("the domain dialog opens on the first start", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_currency)).getAdapter() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView domains = dialog.findViewById(R.id.rv_domains);
        HomeDomainsAdapter domainsAdapter = (HomeDomainsAdapter) domains.getAdapter();
        for (int i = 0; i < domainsAdapter.getDomains().size(); i++) {
            if (domainsAdapter.getDomains().get(i).getDomain().equals(domain)) tap(domains, i);
        }
        RecyclerView currencies = dialog.findViewById(R.id.rv_currency);
        HomeCurrencyAdapter currencyAdapter = (HomeCurrencyAdapter) currencies.getAdapter();
        for (int i = 0; i < currencyAdapter.getCurrencyList().size(); i++) {
            if (currencyAdapter.getCurrencyList().get(i).getCurrency().equals(currency)) tap(currencies, i);
        }
        assertEquals(domain, domainsAdapter.getSelectedDomain().getDomain());
        assertEquals(currency, currencyAdapter.getSelectedCurrency().getCurrency());
        dialog.findViewById(R.id.tv_search).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return dialog;
    }

    private static void tap(RecyclerView list, int position) {
        // the dialog's grid laid out tall enough to hold every row
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The deal names home's deals row shows, each row bound by the row's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> dealNames(Activity home) {
        RecyclerView.Adapter adapter = ((RecyclerView) home.findViewById(R.id.bestDealsRecy)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(home.findViewById(R.id.bestDealsRecy), adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.popularFlightDestinationTextView)).getText().toString());
        }
        return names;
    }

    @Test
    public void chosenDomainAndCurrencyShowOnHomeAndStayForTheNextStart() throws Exception {
        Activity home = openHome();
        PreferencesManager prefs = PreferencesManager.instance(home);
        assertEquals("CO", prefs.getUserSelectedDomainName());
        assertTrue("login sheet closed while the domain is asked",
                home.findViewById(R.id.dialogLoginMainllyt).getVisibility() != View.VISIBLE);

        // the chalets product is offered on the Kuwait domain only
        View chalets = home.findViewById(R.id.ll_chalets);
        assertEquals(View.GONE, chalets.getVisibility());

        Dialog dialog = choose("COM", "AED");
        assertTrue(waitFor(() -> !dialog.isShowing(), 5000));
        assertEquals("COM", prefs.getUserSelectedDomainName());
        assertEquals("AED", prefs.getCurrencyType());
        assertTrue("home shows the Kuwait domain's products", waitFor(() -> chalets.getVisibility() == View.VISIBLE, 5000));
        // home asks the server again for the new domain's deals
        assertTrue(waitFor(() -> dealNames(home).contains("Hotels from 2 nights"), 10000));
        // after the choice the first start offers the login sheet
        assertEquals(View.VISIBLE, home.findViewById(R.id.dialogLoginMainllyt).getVisibility());
        // it lies over the page: its go button is inside the window, not below the page
        View go = home.findViewById(R.id.checkEmailImage);
        int[] at = new int[2];
        go.getLocationInWindow(at);
        assertTrue(go.isShown() && go.getHeight() > 0 && at[1] + go.getHeight() <= home.getWindow().getDecorView().getHeight());

        // the next start keeps the choice and does not ask again
        ShadowDialog.reset();
        Activity again = openHome();
        assertTrue(waitFor(() -> dealNames(again).size() > 0, 10000));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("COM", prefs.getUserSelectedDomainName());
        assertEquals("AED", prefs.getCurrencyType());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_chalets).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saudiDomainSwitchesHomeToArabic() throws Exception {
        Activity home = openHome();
        PreferencesManager prefs = PreferencesManager.instance(home);
        choose("SA", "SAR");
        assertTrue(waitFor(() -> home.isFinishing(), 5000));
        assertEquals("SA", prefs.getUserSelectedDomainName());
        assertEquals("ar", prefs.getLanguage());
        // home starts again with the same intent, to take the Arabic locale
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
    }
}
