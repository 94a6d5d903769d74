package com.app.rehlat.hotels.hotelSRP.ui;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.open;
import static com.app.rehlat.hotels.HotelScreens.searchIntent;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.app.rehlat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.AppServer;

/** J13: the results of a hotel search, from the server; a city without hotels shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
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
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);
        String rows = texts(list.getAdapter().getView(0, null, list)) + texts(list.getAdapter().getView(1, null, list));
        // The server's hotels of the city, priced for three nights (USD 140 and USD 60 a night).
        assertTrue(rows, rows.contains("Marina Bay Hotel"));
        assertTrue(rows, rows.contains("USD 420.00"));
        assertTrue(rows, rows.contains("Creek Budget Inn"));
        assertTrue(rows, rows.contains("USD 180.00"));

        // A city with no hotels: the app's empty state.
        SearchResultsActivity none = open(searchIntent("RUH", "Riyadh", 10, 3));
        await("the empty state", () -> none.findViewById(R.id.noresults_llyout).getVisibility() == View.VISIBLE);
        ListView empty = none.findViewById(R.id.hotels_listview);
        assertTrue(empty.getAdapter() == null || empty.getAdapter().getCount() == 0);
    }
}
