/*
 * Drives the room-selection screens under Robolectric against a stub server that serves the files
 * in stubs/server/data. Each test reaches a HotelDetailsActivity, either by tapping a row of the
 * search results or straight from the hotelsPage helper, and waits until its rooms are shown. It
 * then fires the "hotelRoomSelection" deep link through NotificationUtils.deepLinkNavigation and
 * opens the activity that link starts. Rooms are taken with a picker's first child ("+") and given
 * back with its third ("-"). Continue is followed by awaiting the next started activity, and the
 * test reads its "hotelobject" extra.
 */
package com.app.rehlat.hotels.hotelDetails.ui;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.hotelsPage;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.open;
import static com.app.rehlat.hotels.HotelScreens.searchIntent;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.NotificationUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity;
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity;
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates;
import com.app.rehlat.hotels.hotelDetails.utils.HotelRoomSelectNumberPicker;
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.AppServer;

/** The room-selection link: the hotel last looked at opens with its rooms for each room searched; the rates picked are checked and the summary opens. */
@RunWith(RobolectricTestRunner.class)
public class HotelRoomsSelectActivityTest {

    /**
     * Set before each test and stopped after it, so a test only sees the server it started itself.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        // Stopping after every test frees port 8088 for the next test's start.
        server.stop();
    }

    /**
     * Lays the window out at an exact 1080x1920. A RecyclerView only creates row views once it has
     * been laid out, so the getChildAt calls after this find rows. It is called again whenever a
     * click changes the lists.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theLinkListsTheRoomsOfEachGuestAndBooksThePicked() throws Exception {
        // Two rooms, of one and of two adults: the results price both rooms for three nights.
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3, new int[]{1, 2}));
        ListView list = srp.findViewById(R.id.hotels_listview);
        // Polls until the adapter holds both of the hotels that the stub search returns.
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Lets pending work settle before rows are read.
        idle(1500);
        // getView with a null convertView builds fresh rows from the adapter data. Both rows are
        // joined so the check does not depend on which hotel comes first.
        String rows = texts(list.getAdapter().getView(0, null, list)) + texts(list.getAdapter().getView(1, null, list));
        assertTrue(rows, rows.contains("USD 360.00") && rows.contains("USD 840.00"));

        // The hotel looked at, then its room-selection link.
        for (int i = 0; i < 2; i++)
            if (texts(list.getAdapter().getView(i, null, list)).contains("Marina Bay Hotel")) list.getAdapter().getView(i, null, list).findViewById(R.id.item_layout).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value has to be stored at
        // the moment the condition sees it.
        await("the hotel's page", () -> (next[0] = shadowOf(srp).getNextStartedActivity()) != null);
        HotelDetailsActivity details = open(next[0]);
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        // Fired only once the rooms are shown, so the hotel is already loaded. The details
        // activity is passed as both context arguments, and the remaining arguments are null or
        // empty.
        NotificationUtils.deepLinkNavigation(details, details, "{\"pNav\":\"hotelRoomSelection\"}", PreferencesManager.instance(details), null, "", null);
        // Read without waiting: the link starts its activity before deepLinkNavigation returns.
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(HotelRoomsSelectActivity.class.getName(), link.getComponent().getClassName());
        HotelRoomsSelectActivity rooms = open(link);
        View root = rooms.getWindow().getDecorView();
        // Without this the rooms list has no children to read.
        layout(root);

        // The first room type's rates, one for each room's guests; each picked with its "+".
        RecyclerView types = rooms.findViewById(R.id.hotel_selectroom_beds_list);
        // Child 0 is the first room type. Its inner list holds one rate row for each room
        // searched, here one of 1 adult and one of 2.
        RecyclerView rates = types.getChildAt(0).findViewById(R.id.innerRoomTypeRecyclerView);
        assertEquals(2, rates.getChildCount());
        String shown = texts(rates);
        // The one-adult row uses the singular guest string and the two-adult row uses the plural.
        assertTrue(shown, shown.contains("X 1 " + rooms.getString(R.string.guest)) && shown.contains("X 2 " + rooms.getString(R.string.guests)));
        for (int i = 0; i < 2; i++) ((HotelRoomSelectNumberPicker) rates.getChildAt(i).findViewById(R.id.roomQuantity)).getChildAt(0).performClick();
        // One "+" on each of the two rates gives a counter of 2.
        assertEquals(rooms.getString(R.string.rooms_selected) + " 2", ((TextView) rooms.findViewById(R.id.room_selected_text)).getText().toString());
        // The footer matches the results' price for both rooms, USD 840.00.
        assertEquals("USD 840.00", ((TextView) rooms.findViewById(R.id.hotel_bedsfooter_total_fare_textview)).getText().toString());

        // Continue: both rates are checked and the booking summary opens with them.
        rooms.findViewById(R.id.continue_room_text).performClick();
        Intent[] summary = new Intent[1];
        // Awaited because Continue first checks the rates with the server.
        await("the booking summary", () -> (summary[0] = shadowOf(rooms).getNextStartedActivity()) != null);
        assertEquals(HotelBookingSummaryActivity.class.getName(), summary[0].getComponent().getClassName());
        HotelCheckRates rated = (HotelCheckRates) summary[0].getSerializableExtra("hotelobject");
        // The rates keep the order of the rooms searched: the first for 1 adult, the second for 2.
        assertEquals(2, rated.getRoomsList().get(0).getRates().size());
        assertEquals(1, (int) rated.getRoomsList().get(0).getRates().get(0).getAdults());
        assertEquals(2, (int) rated.getRoomsList().get(0).getRates().get(1).getAdults());
    }

    @Test
    public void givingBackARoomKeepsTheOtherRoomTypesRoom() throws Exception {
        // Three rooms of two adults: each room type has one rate for them.
        HotelDetailsActivity details = open(hotelsPage(searchIntent("DXB", "Dubai", 10, 3, 3), "Marina Bay Hotel"));
        // hotelsPage builds the details intent directly, without going through the results list.
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        NotificationUtils.deepLinkNavigation(details, details, "{\"pNav\":\"hotelRoomSelection\"}", PreferencesManager.instance(details), null, "", null);
        HotelRoomsSelectActivity rooms = open(shadowOf(details).getNextStartedActivity());
        View root = rooms.getWindow().getDecorView();
        layout(root);
        RecyclerView types = rooms.findViewById(R.id.hotel_selectroom_beds_list);
        // Tapping the second type's header opens it, so its rates get rows.
        types.getChildAt(1).findViewById(R.id.rl_room_select).performClick();

        // All three rooms of the first type, then two of the second, each taking one from the first.
        for (int i = 0; i < 3; i++) picker(root, types, 0).getChildAt(0).performClick();
        // With all three rooms already on the first type, each "+" here moves one room across.
        // After two clicks the first type keeps 1 room and the second holds 2, still 3 in all.
        for (int i = 0; i < 2; i++) picker(root, types, 1).getChildAt(0).performClick();
        assertEquals(rooms.getString(R.string.rooms_selected) + " 3", ((TextView) rooms.findViewById(R.id.room_selected_text)).getText().toString());
        // One room of the second type given back ("-"): the first type's room stays.
        picker(root, types, 1).getChildAt(2).performClick();
        // Taking one room off the second type leaves 1 of each type, so the counter drops to 2
        // rather than restoring a room to the first type.
        assertEquals(rooms.getString(R.string.rooms_selected) + " 2", ((TextView) rooms.findViewById(R.id.room_selected_text)).getText().toString());
        // The total is the sum of the two rooms kept, one of each type.
        assertEquals("USD 1050.00", ((TextView) rooms.findViewById(R.id.hotel_bedsfooter_total_fare_textview)).getText().toString());
    }

    @Test
    public void aRateWhosePolicyChangedOpensTheSummaryForTheSameSupplier() throws Exception {
        HotelDetailsActivity details = open(hotelsPage(searchIntent("DXB", "Dubai", 10, 3), "Marina Bay Hotel"));
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        // the hotel as kept before its rates had a cancellation policy: the check finds one added
        PreferencesManager prefs = PreferencesManager.instance(details);
        // Empties each cancellationPolicies array in the stored hotel JSON before the link reads
        // it from the same preferences. The server's check then returns policies that the stored
        // rate lacked.
        prefs.storeStringValue("hotelobject", prefs.getStringValue("hotelobject").replaceAll("\"cancellationPolicies\":\\[[^\\]]*\\]", "\"cancellationPolicies\":[]"));
        NotificationUtils.deepLinkNavigation(details, details, "{\"pNav\":\"hotelRoomSelection\"}", prefs, null, "", null);
        HotelRoomsSelectActivity rooms = open(shadowOf(details).getNextStartedActivity());
        layout(rooms.getWindow().getDecorView());
        RecyclerView rates = ((RecyclerView) rooms.findViewById(R.id.hotel_selectroom_beds_list)).getChildAt(0).findViewById(R.id.innerRoomTypeRecyclerView);
        ((HotelRoomSelectNumberPicker) rates.getChildAt(0).findViewById(R.id.roomQuantity)).getChildAt(0).performClick();
        rooms.findViewById(R.id.continue_room_text).performClick();
        // The question appears only after the asynchronous rate check, hence the wait.
        await("the policy question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // Choosing cancel on the fare-differ dialog still goes on to the summary.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.hotelinformation_fare_differ_cancel).performClick();
        Intent[] summary = new Intent[1];
        await("the booking summary", () -> (summary[0] = shadowOf(rooms).getNextStartedActivity()) != null);
        // the summary books it as the same supplier's rate as an unchanged one
        assertEquals("hotelbed", summary[0].getStringExtra("hotel_supplier_type"));
    }

    /** The room picker of the one rate of a room type, as the list shows it now. */
    private static HotelRoomSelectNumberPicker picker(View root, RecyclerView types, int type) throws InterruptedException {
        // Laid out, idled and laid out again, because a click can rebuild rows and scroll the
        // list. Afterwards the holders found by adapter position are current.
        layout(root);
        idle(500);
        layout(root);
        // Looked up by adapter position rather than by getChildAt, because the list may have
        // scrolled and child 0 may no longer be the first type.
        RecyclerView rates = types.findViewHolderForAdapterPosition(type).itemView.findViewById(R.id.innerRoomTypeRecyclerView);
        // Position 0 is the only rate, since every room searched has two adults.
        return rates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.roomQuantity);
    }

    @Test
    public void aHotelsProHotelsLinkBooksThePickedRate() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3, new int[]{2}));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);
        // Taps the first row, whichever hotel it holds.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_layout).performClick();
        Intent[] next = new Intent[1];
        await("the hotel's page", () -> (next[0] = shadowOf(srp).getNextStartedActivity()) != null);
        HotelDetailsActivity details = open(next[0]);
        PreferencesManager prefs = PreferencesManager.instance(details);
        // Waits for the application's hotel details instead of room text, because the stored
        // "hotelobject" is edited next.
        await("the hotel's rooms", () -> ((com.app.rehlat.common.ui.Application) details.getApplication()).getHotelDetails() != null);
        // the same hotel, as a HotelsPro supplier's
        prefs.storeStringValue("hotelobject", prefs.getStringValue("hotelobject").replaceAll("\"supplierName\":\"[^\"]*\"", "\"supplierName\":\"HotelsPro\""));
        NotificationUtils.deepLinkNavigation(details, details, "{\"pNav\":\"hotelRoomSelection\"}", prefs, null, "", null);
        Intent link = shadowOf(details).getNextStartedActivity();
        // The routing itself is under test: a HotelsPro supplier gets its own activity.
        assertEquals(HotelsRoomsProSelectActivity.class.getName(), link.getComponent().getClassName());
        HotelsRoomsProSelectActivity rooms = open(link);
        layout(rooms.getWindow().getDecorView());

        // The HotelsPro screen uses its own list, footer and continue ids.
        RecyclerView types = rooms.findViewById(R.id.hotel_selectroom_pro_list);
        RecyclerView rates = types.getChildAt(0).findViewById(R.id.innerRoomTypeRecyclerView);
        ((HotelRoomSelectNumberPicker) rates.getChildAt(0).findViewById(R.id.roomQuantity)).getChildAt(0).performClick();
        String total = ((TextView) rooms.findViewById(R.id.hotels_pro_footer_total_fare_textview)).getText().toString();
        // Only checks that the total is in USD and not zero after one room is taken.
        assertTrue(total, total.startsWith("USD ") && !total.equals("USD 0.00"));

        // The screen counts no policies of the rate sent (first commit), so a rate with policies asks about them first.
        rooms.findViewById(R.id.continue_room_pro_text).performClick();
        await("the policy question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // it offers its No and Yes alone, none of the other questions' buttons
        for (int other : new int[]{R.id.refresh_button, R.id.include_customMsgPopup_cancleBtn, R.id.textView_customMsgPopup_btnOk, R.id.noHotelFareDifference})
            assertEquals(View.GONE, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(other).getVisibility());
        // Yes accepts the policies and lets the booking go ahead.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        Intent[] summary = new Intent[1];
        await("the booking summary", () -> (summary[0] = shadowOf(rooms).getNextStartedActivity()) != null);
        assertEquals(HotelBookingSummaryActivity.class.getName(), summary[0].getComponent().getClassName());
        HotelCheckRates rated = (HotelCheckRates) summary[0].getSerializableExtra("hotelobject");
        // The rate carries the two adults of the single room searched.
        assertEquals(2, (int) rated.getRoomsList().get(0).getRates().get(0).getAdults());
    }
}
