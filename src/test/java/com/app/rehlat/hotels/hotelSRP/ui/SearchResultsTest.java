/*
 * Drives the hotel results screen against a local AppServer that is started before each test on
 * port 8088 from the stub data folder and stopped after it. Each test opens the screen with
 * searchIntent for DXB, Dubai, 10 and 3, waits until the list adapter holds two rows, then idles
 * before reading anything. Rows are checked by their joined texts. Sorting goes through the sort
 * RecyclerView with sortBy, filtering is checked through HotelSRPDAO queries built by filter, and
 * the map switch is compared against the ViewPager of cards.
 */
package com.app.rehlat.hotels.hotelSRP.ui;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.open;
import static com.app.rehlat.hotels.HotelScreens.searchIntent;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.rehlat.R;
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity;
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout;
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO;
import com.app.rehlat.hotels.hotelSRP.dto.Hotel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import server.AppServer;

/** The results of a hotel search, from the server; a city without hotels shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    /**
     * Each test gets its own server: it is created in startServer and stopped in stopServer.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // The search results come from this server, so the hotel names and prices asserted below
        // come from the stub data folder.
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheCitysHotelsOrShowsTheEmptyState() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        // Polls until the adapter exists and holds both Dubai hotels; reading rows earlier could
        // see no adapter or a partial list.
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The extra idle lets the screen's remaining work finish, so rows and buttons are in their
        // final state before the test uses them.
        idle(1500);
        // Each row view is built fresh from the adapter with no recycled view, and the two rows'
        // texts are joined, so the checks pass whichever row holds which hotel.
        String rows = texts(list.getAdapter().getView(0, null, list)) + texts(list.getAdapter().getView(1, null, list));
        // The server's hotels of the city, priced for three nights (USD 140 and USD 60 a night).
        assertTrue(rows, rows.contains("Price for 3 Nights"));
        assertTrue(rows, rows.contains("Marina Bay Hotel"));
        // USD 140 a night times 3 nights gives the 420.00 shown; the other hotel's 60 times 3
        // gives 180.00.
        assertTrue(rows, rows.contains("USD 420.00"));
        assertTrue(rows, rows.contains("Creek Budget Inn"));
        assertTrue(rows, rows.contains("USD 180.00"));

        // A city with no hotels: the app's empty state.
        SearchResultsActivity none = open(searchIntent("RUH", "Riyadh", 10, 3));
        // The no-results layout becoming visible marks the empty search as finished; only then is
        // the list checked.
        await("the empty state", () -> none.findViewById(R.id.noresults_llyout).getVisibility() == View.VISIBLE);
        ListView empty = none.findViewById(R.id.hotels_listview);
        // Accepts either a missing adapter or an empty one as the empty list.
        assertTrue(empty.getAdapter() == null || empty.getAdapter().getCount() == 0);
    }

    @Test
    public void sortsByPriceAndFiltersByStarsPriceAndAmenities() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);

        // Sort: price high to low, then low to high.
        RecyclerView sorts = srp.findViewById(R.id.hotelSortRecyclerView);
        srp.findViewById(R.id.hotelSrpSort).performClick();
        // The sort button must show the sort layout before a sort row is clicked.
        assertEquals(View.VISIBLE, srp.findViewById(R.id.sortLayout).getVisibility());
        // Option 1 sorts high to low, so the USD 420 stay comes first; option 0 below reverses the
        // order.
        sortBy(sorts, 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Marina Bay Hotel"));
        // The sort layout is opened again before the second choice, as a user would do it.
        srp.findViewById(R.id.hotelSrpSort).performClick();
        sortBy(sorts, 0);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Creek Budget Inn"));

        // Filters: the screen keeps the priced hotels for the filters' query.
        HotelSRPDAO results = new HotelSRPDAO(srp);
        // The DAO reads what the screen stored. Await waits until both hotels are there, using a 0
        // to 100000 range that covers both totals.
        await("the kept results", () -> results.getFilterHotelsResultsData(filter("pricelist", "0:100000")).size() == 2);
        // Each query takes a one-key map and returns the ids of the matching hotels; only 1001
        // matches five stars.
        assertEquals(Collections.singletonList("1001"), results.getFilterHotelsResultsData(filter("databasestarrating", "5")));
        // The stay's price as the list shows it: USD 180 and USD 420 for three nights.
        assertEquals(Collections.singletonList("1002"), results.getFilterHotelsResultsData(filter("pricelist", "170:200")));
        assertEquals(Collections.singletonList("1001"), results.getFilterHotelsResultsData(filter("databaseamenities", "Pool")));
    }

    @Test
    public void fiveStarChipAfterTheFiltersWereAppliedStillListsTheOtherHotelAfterTheMatch() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);

        // The filters dialog applied as it opens, then the five-star chip switched on.
        srp.findViewById(R.id.hotelSrpFilters).performClick();
        // Reads the dialog the filters click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TagFlowLayout amenities = dialog.findViewById(R.id.cabsRatingFlowLayout);
        // The amenity tags appear later, so apply is pressed only after they are there.
        await("the amenity tags", () -> amenities.getChildCount() > 0);
        idle(300);
        // Applying the dialog before the chip click is the order under test.
        dialog.findViewById(R.id.hotelfilterApplyButton).performClick();
        idle(500);
        View fiveStars = srp.findViewById(R.id.hotelSrp5StarFilter);
        fiveStars.performClick();
        idle(500);
        // The five-star hotel first, the other one still after it.
        assertEquals("0", fiveStars.getTag());
        // The chip reorders the list rather than shrinking it: both rows remain, with the
        // five-star match first.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Marina Bay Hotel"));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("Creek Budget Inn"));
    }

    @Test
    public void mapSwitchShowsTheHotelsAsCardsThatOpenTheirDetails() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);

        // The map checkbox swaps the list for the map layout, which shows one card for each listed
        // hotel.
        srp.findViewById(R.id.mapCheckBox).performClick();
        idle(300);
        ViewPager cards = srp.findViewById(R.id.hotelsMapViewPager);
        assertEquals(View.VISIBLE, srp.findViewById(R.id.hotelsMapLayout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(list.getAdapter().getCount(), cards.getAdapter().getCount());
        String shown = texts(cards);
        assertTrue(shown, shown.contains("Marina Bay Hotel") && shown.contains("Creek Budget Inn"));

        // A card opens that hotel's details.
        View card = null;
        // Only cards already created as pager children are searched; the one whose texts name the
        // budget hotel is kept.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains("Creek Budget Inn")) card = cards.getChildAt(i);
        }
        ShadowActivity shadow = Shadows.shadowOf(srp);
        // Drains activities started earlier, so the next one read is the one the card click
        // starts.
        while (shadow.getNextStartedActivity() != null) { }
        card.performClick();
        Intent details = shadow.getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the hotel as a serializable extra under hotelobject.
        assertEquals("Creek Budget Inn", ((Hotel) details.getSerializableExtra("hotelobject")).getHotelName());

        // And back to the list.
        srp.findViewById(R.id.mapCheckBox).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, srp.findViewById(R.id.hotelsMapLayout).getVisibility());
    }

    /**
     * Creates and binds a detached view holder for the option's position instead of using a
     * laid-out row, then clicks its row layout, so the click handler bound for that position runs
     * even if the row was never laid out. The idle gives the list time to reorder.
     */
    private static void sortBy(RecyclerView sorts, int option) throws InterruptedException {
        RecyclerView.ViewHolder row = sorts.getAdapter().createViewHolder(sorts, sorts.getAdapter().getItemViewType(option));
        sorts.getAdapter().bindViewHolder(row, option);
        row.itemView.findViewById(R.id.hotelPricingSortingLayout).performClick();
        idle(500);
    }

    /**
     * Wraps one filter key and its values in the map form that the HotelSRPDAO query takes.
     */
    private static LinkedHashMap<String, List<String>> filter(String key, String... values) {
        LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
        map.put(key, Arrays.asList(values));
        return map;
    }
}
