/*
 * Drives the home screen's hotel tab under Robolectric against a stub server on port 8088, started
 * before and stopped after each test. Each test clears the kept hotel search model, opens
 * HomeActivity on the hotel tab, lets it settle, and drains the activities it has already started,
 * so later intent checks see only what the test triggers. One test walks destination lookup,
 * calendar, rooms and search, then reads the JSON request the results screen receives. Another
 * checks that the guests label survives a stop and restart, and a third checks that text matching
 * nothing shows the no-results message. Waiting goes through HotelScreens' await and idle, which
 * run the main looper.
 */
package com.app.rehlat.hotels.home.ui.fragments;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.clickDay;
import static com.app.rehlat.hotels.HotelScreens.clickRow;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.calendar.CalendarPickerView;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.home.ui.HomeActivity;
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.AppServer;

/** The hotel tab of the home screen, from an empty search to the results screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server over the stub data in stubs/server/data, so bookings and
        // other server state never carry from one test to the next.
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchesACityForDatesRoomsAndGuests() throws Exception {
        // No search kept from before.
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setHotelSrpSearchModel("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("selected", "hotel");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle(1000);
        // The empty loop drains the queue of started activities; without it the assertNull after
        // the refused search could see an intent from start-up.
        while (shadowOf(home).getNextStartedActivity() != null) { }

        // No destination yet: the search is refused.
        home.findViewById(R.id.tv_H_search).performClick();
        // With no destination chosen, the tap is refused with the please_select_search toast
        // rather than starting the results screen.
        assertEquals(home.getString(R.string.please_select_search), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Destination: the server's hotels and cities for the typed text.
        home.findViewById(R.id.ll_h_enter_city).performClick();
        idle(500);
        HotelSearchFragment2 search = (HotelSearchFragment2) home.getSupportFragmentManager().findFragmentByTag("HotelSearchFragment");
        EditText text = search.getView().findViewById(R.id.searchHotelEditText);
        ListView hotels = search.getView().findViewById(R.id.searchHotelsListView);
        ListView cities = search.getView().findViewById(R.id.searchCitiesListView);
        text.setText("bay");
        // The matches arrive asynchronously from the server, so the adapter is polled; the stub
        // data is expected to hold exactly one hotel for "bay".
        await("hotels matching 'bay'", () -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 0);
        assertEquals(1, hotels.getAdapter().getCount());
        assertTrue(texts(hotels.getAdapter().getView(0, null, hotels)).contains("Marina Bay Hotel"));
        text.setText("dub");
        await("cities matching 'dub'", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        assertTrue(texts(cities.getAdapter().getView(0, null, cities)).contains("Dubai"));
        // clickRow goes through performItemClick, so the list's OnItemClickListener runs as for a
        // real tap and fills the city label.
        clickRow(cities, 0);
        idle(500);
        assertEquals("Dubai", ((TextView) home.findViewById(R.id.tv_h_city)).getText().toString());

        // Dates: check-in in 10 days, check-out 3 nights later, on the hotel calendar.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 10);
        // The clone keeps check-in unchanged; if today is day D, check-in is D+10 and check-out
        // D+13, three nights.
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 3);
        home.findViewById(R.id.ll_h_date).performClick();
        // The date row opens the calendar as a dialog, so the latest dialog is the calendar.
        Dialog calendar = ShadowDialog.getLatestDialog();
        CalendarPickerView picker = calendar.findViewById(R.id.calendar_view);
        // The first tap sets check-in and the second sets check-out; hotel_done then writes them
        // back to the home screen.
        clickDay(picker, in.getTime());
        clickDay(picker, out.getTime());
        calendar.findViewById(R.id.hotel_done).performClick();
        idle(500);

        // Rooms: one room, two adults and a child of 5.
        home.findViewById(R.id.ll_h_traveller).performClick();
        idle(500);
        HotelAddRoomFragment rooms = (HotelAddRoomFragment) home.getSupportFragmentManager().findFragmentByTag("HotelAddRoomFragment");
        ListView roomList = rooms.getView().findViewById(R.id.room_selection_list);
        android.view.View room = roomList.getAdapter().getView(0, null, roomList);
        // The app keeps earlier room choices, so each count is pressed down three times; the later
        // check of two adults after one add shows the floor is one adult.
        for (int i = 0; i < 3; i++) {
            room.findViewById(R.id.child_removing).performClick();
            room.findViewById(R.id.adult_removing).performClick();
        }
        room.findViewById(R.id.adult_adding).performClick();
        room.findViewById(R.id.child_adding).performClick();
        rooms.getView().findViewById(R.id.done_btn).performClick();
        // Done is refused with this toast while the added child has no age.
        assertEquals(rooms.getString(R.string.please_select_childrenage), ShadowToast.getTextOfLatestToast());
        // A fresh view is bound from the adapter so the ages list reflects the child just added.
        room = roomList.getAdapter().getView(0, null, roomList);
        RecyclerView ages = room.findViewById(R.id.first_recylcerview);
        // The ages RecyclerView is never laid out, so a holder for position 5 is created and bound
        // by hand; the comment above gives this as the age of 5.
        RecyclerView.ViewHolder age = ages.getAdapter().createViewHolder(ages, ages.getAdapter().getItemViewType(5));
        ages.getAdapter().bindViewHolder(age, 5);
        // An age takes a small cell, so the row shows several ages side by side.
        age.itemView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.AT_MOST), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        // A width under 270 px (1080 / 4) means at least four age cells fit across a 1080 px row.
        assertTrue(age.itemView.getMeasuredWidth() < 1080 / 4);
        age.itemView.performClick();
        rooms.getView().findViewById(R.id.done_btn).performClick();
        idle(500);

        // Search: the results screen opens with the request the app built, and the search is kept.
        home.findViewById(R.id.tv_H_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Dubai", next.getStringExtra("selected_hotel_name"));
        JSONObject prices = new JSONObject(next.getStringExtra("hotel_prices_json_data"));
        // Locale.ENGLISH keeps the digits and month fields Latin whatever the device's default
        // locale, matching the request's yyyy-MM-dd dates.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        assertEquals(day.format(in.getTime()), prices.getString("CheckInDate"));
        assertEquals(day.format(out.getTime()), prices.getString("CheckOutDate"));
        // Only the first room is checked; the request holds one room here.
        JSONObject firstRoom = prices.getJSONArray("Rooms").getJSONObject(0);
        assertEquals(2, firstRoom.getInt("Adults"));
        assertEquals(1, firstRoom.getInt("Children"));
        assertEquals(1, firstRoom.getJSONArray("ChildrenAges").length());
        // The search is also kept in the previous-searches preference; the string itself is the
        // failure message.
        String recent = PreferencesManager.instance(home).getHotelPreviousSearchModels();
        assertTrue(recent, recent.contains("Dubai"));
    }

    @Test
    public void theGuestsChosenStayWhenHomeComesBack() throws Exception {
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setHotelSrpSearchModel("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("selected", "hotel");
        // The controller is kept so the same activity can later be driven through its lifecycle.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        idle(1000);
        while (shadowOf(home).getNextStartedActivity() != null) { }

        // One room of two adults.
        home.findViewById(R.id.ll_h_traveller).performClick();
        idle(500);
        HotelAddRoomFragment rooms = (HotelAddRoomFragment) home.getSupportFragmentManager().findFragmentByTag("HotelAddRoomFragment");
        ListView roomList = rooms.getView().findViewById(R.id.room_selection_list);
        android.view.View room = roomList.getAdapter().getView(0, null, roomList);
        for (int i = 0; i < 3; i++) {
            room.findViewById(R.id.child_removing).performClick();
            room.findViewById(R.id.adult_removing).performClick();
        }
        room.findViewById(R.id.adult_adding).performClick();
        rooms.getView().findViewById(R.id.done_btn).performClick();
        idle(500);
        TextView guests = home.findViewById(R.id.tv_h_pax);
        String chosen = guests.getText().toString();
        // The label must name adults before the restart, or the equality check after it would
        // prove nothing.
        assertTrue(chosen, chosen.contains(home.getString(R.string.adults)));

        // Away from home and back: the label still shows the two adults.
        controller.pause().stop().restart().start().resume();
        idle(500);
        assertEquals(chosen, guests.getText().toString());
    }

    @Test
    public void aTextThatMatchesNothingTakesAwayTheEarlierResults() throws Exception {
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setHotelSrpSearchModel("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("selected", "hotel");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle(1000);
        home.findViewById(R.id.ll_h_enter_city).performClick();
        idle(500);
        HotelSearchFragment2 search = (HotelSearchFragment2) home.getSupportFragmentManager().findFragmentByTag("HotelSearchFragment");
        EditText text = search.getView().findViewById(R.id.searchHotelEditText);
        ListView hotels = search.getView().findViewById(R.id.searchHotelsListView);
        // Results for "bay" are loaded first, so the test shows they are taken away rather than
        // never shown.
        text.setText("bay");
        await("hotels matching 'bay'", () -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 0);

        // Nothing matches "xyz": the screen says so and no longer offers the hotels of "bay".
        text.setText("xyz");
        TextView none = search.getView().findViewById(R.id.no_results_tv);
        // The lookup for "xyz" is asynchronous, so the message's visibility is polled.
        await("the no-results text", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.noresults_found_try_another_search), none.getText().toString());
        // isShown is false when the view or any ancestor is not visible, so this passes however
        // the list is hidden.
        assertFalse(search.getView().findViewById(R.id.hotelslist_llyt).isShown());
    }
}
