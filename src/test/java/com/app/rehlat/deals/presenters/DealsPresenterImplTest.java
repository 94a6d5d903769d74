/*
 * Feeds DealsPresenterImpl an offline deals JSON and records what it passes to its view. The
 * presenter answers asynchronously, so the test idles the main looper until the recording view has
 * seen a result, then compares the names it kept with the expected list.
 */
package com.app.rehlat.deals.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.app.rehlat.deals.dto.LstDealsPromo;
import com.app.rehlat.deals.view.DealsView;
import com.app.rehlat.presenters.deals.DealsInteractorImpl;
import com.google.gson.JsonArray;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class DealsPresenterImplTest {

    private List<String> shown;

    /**
     * Returns the local date offset days from now at hour 8, keeping the current minutes and
     * seconds, formatted without a time zone; day(0) is therefore today and day(-1) yesterday,
     * whatever time the test runs.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        c.set(Calendar.HOUR_OF_DAY, 8);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(c.getTime());
    }

    private static JSONObject deal(String name, String validity, boolean active, boolean android) throws Exception {
        return new JSONObject().put("dealsHubName", name).put("dealsHubValidity", validity)
                .put("isActive", active).put("isAndroidDeal", android);
    }

    @Test
    public void listsOnlyActiveAndroidDealsValidTodayOrLater() throws Exception {
        // Each deal except tomorrow and today breaks exactly one rule: expired, inactive, or not
        // an Android deal.
        JSONArray deals = new JSONArray()
                .put(deal("tomorrow", day(1), true, true))
                .put(deal("yesterday", day(-1), true, true))
                .put(deal("inactive", day(1), false, true))
                .put(deal("web only", day(1), true, false))
                .put(deal("today", day(0), true, true));
        DealsPresenterImpl presenter = new DealsPresenterImpl(new RecordingView(), new DealsInteractorImpl());

        presenter.getDealsOffLine(new JSONObject().put("lstDealsPromosMobile", deals));
        // shown stays null until getDealsSuccess runs, so the loop waits up to 200 rounds of about
        // 10 ms; if the presenter never answers, the assertion compares against null and fails.
        for (int i = 0; i < 200 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<String> expected = new ArrayList<>();
        expected.add("tomorrow");
        expected.add("today");
        // The kept deals must be in input order, tomorrow before today, with the other three left
        // out.
        assertEquals(expected, shown);
    }

    /**
     * Only getDealsSuccess does anything: it keeps the deal names in the outer field. Every other
     * view callback is ignored.
     */
    private class RecordingView implements DealsView {
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void getDealsSuccess(List<? extends LstDealsPromo> lstDealsPromos) {
            List<String> names = new ArrayList<>();
            for (LstDealsPromo d : lstDealsPromos) names.add(d.getDealsHubName());
            shown = names;
        }
        @Override public void getDealsFailure(String errorMsg) { }
        @Override public void showingStatus() { }
        @Override public void getWalletDetailsSuccess(Response<JsonArray> response) { }
        @Override public void getWalletDetailsFailure(String errorMsg) { }
    }
}
