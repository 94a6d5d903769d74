package com.app.rehlat.hotels.hotelDetails;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.hotelsPage;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.open;
import static com.app.rehlat.hotels.HotelScreens.searchIntent;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity;
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates;
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity;
import com.app.rehlat.hotels.hotelDetails.utils.HotelRoomSelectNumberPicker;
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.AppServer;

/** A hotel of the results opens with its details and the server's rooms; the room chosen is checked with the server and the booking summary opens. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void layout(HotelDetailsActivity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The deluxe room type's rates, its row opened. */
    private static RecyclerView deluxeRates(HotelDetailsActivity details) throws Exception {
        layout(details);
        RecyclerView rooms = details.findViewById(R.id.hotel_selectroom_beds_list);
        rooms.scrollToPosition(1);
        layout(details);
        rooms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_room_select).performClick();
        idle(500);
        layout(details);
        RecyclerView rates = rooms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.innerRoomTypeRecyclerView);
        return rates;
    }

    @Test
    public void opensAHotelAndBooksTheRoomChosen() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Marina Bay Hotel"));

        // A row tap opens the hotel's page.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_layout).performClick();
        Intent[] next = new Intent[1];
        await("the hotel's page", () -> (next[0] = shadowOf(srp).getNextStartedActivity()) != null);
        assertEquals(HotelDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        HotelDetailsActivity details = open(next[0]);
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        // The page scrolls down to its rooms, under a footer that keeps Continue in the window.
        NestedScrollView scroll = details.findViewById(R.id.nested_scroll_view);
        scroll.scrollTo(0, 100000);
        assertTrue(scroll.getScrollY() > 0);
        int[] at = new int[2];
        details.findViewById(R.id.hotel_details_continue_room_text).getLocationInWindow(at);
        assertTrue(at[1] > 0 && at[1] < details.getWindow().getDecorView().getHeight());
        layout(details);
        String page = texts(details.getWindow().getDecorView());
        // Its details, amenities and the server's rooms with their rates for three nights.
        assertTrue(page, page.contains("Marina Walk 12, Dubai"));
        assertTrue(page, page.contains("Standard King"));
        assertTrue(page, page.contains("USD 420"));
        StringBuilder amenities = new StringBuilder();
        for (PopularAmenity a : ((Application) details.getApplication()).getHotelDetails().getPopularAmenities()) amenities.append(a.getName()).append(',');
        assertEquals("Pool,Wi-Fi,Gym,Parking,", amenities.toString());
        // The hotel's own times and the rooms' cancellation as the server sent them: free until two days before check-in.
        assertEquals("3 " + details.getString(R.string.pm), ((TextView) details.findViewById(R.id.txt_checkinvalue)).getText().toString());
        assertEquals("11 " + details.getString(R.string.am), ((TextView) details.findViewById(R.id.txt_checkoutvalue)).getText().toString());
        RecyclerView rooms = details.findViewById(R.id.hotel_selectroom_beds_list);
        assertEquals(details.getString(R.string.free_cancelation), ((TextView) rooms.getChildAt(0).findViewById(R.id.bedHeaderRefOrNonRefText)).getText().toString());
        java.util.Calendar deadline = java.util.Calendar.getInstance();
        deadline.add(java.util.Calendar.DATE, 8);
        RecyclerView firstRates = rooms.getChildAt(0).findViewById(R.id.innerRoomTypeRecyclerView);
        assertEquals(details.getString(R.string.free_cancelation) + " " + new java.text.SimpleDateFormat("dd EEE", java.util.Locale.ENGLISH).format(deadline.getTime()),
                ((TextView) firstRates.getChildAt(0).findViewById(R.id.eminityFreeCancelationText)).getText().toString());

        // The second room opened from Room options' own row (its name and price) and one of it taken with its "+": the footer shows its price (before taxes).
        details.findViewById(R.id.roomButton).performClick();
        layout(details);
        View option = ((RecyclerView) details.findViewById(R.id.rvRoomPopupLayout)).getChildAt(1).findViewById(R.id.roomListPopupItemLayout);
        assertTrue(option.getHeight() > 0);
        assertEquals("Deluxe Sea View\nFrom USD 630\n", texts(option));
        option.performClick();
        idle(500);
        layout(details);
        assertEquals(View.GONE, details.findViewById(R.id.cv_room_popup).getVisibility());
        // The rooms list has scrolled to that room, open with its rate.
        View deluxe = rooms.getChildAt(0);
        assertEquals(1, rooms.getChildAdapterPosition(deluxe));
        assertTrue(texts(deluxe), texts(deluxe).contains("USD 630"));
        RecyclerView rates = deluxe.findViewById(R.id.innerRoomTypeRecyclerView);
        ((HotelRoomSelectNumberPicker) rates.getChildAt(0).findViewById(R.id.roomQuantity)).getChildAt(0).performClick();
        assertEquals("USD 572.73", ((TextView) details.findViewById(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)).getText().toString());
        // The list's empty last row shows no "+" of its own.
        rooms.scrollToPosition(2);
        layout(details);
        assertEquals(View.GONE, rooms.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.roomQuantity).getVisibility());

        // Continue: that rate is checked and the booking summary opens with it.
        details.findViewById(R.id.hotel_details_continue_room_text).performClick();
        Intent[] summary = new Intent[1];
        await("the booking summary", () -> (summary[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(HotelBookingSummaryActivity.class.getName(), summary[0].getComponent().getClassName());
        assertEquals("Marina Bay Hotel", summary[0].getStringExtra("hotelname"));
        HotelCheckRates rated = (HotelCheckRates) summary[0].getSerializableExtra("hotelobject");
        assertEquals("Deluxe Sea View", rated.getRoomsList().get(0).getName());
        // the fee paid at the hotel is in the rate's currency
        assertEquals("USD", ((com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee) summary[0].getSerializableExtra("hotel_property_fee")).getPropertyCurrency());
        // The header picture opens the hotel's pictures full screen.
        details.findViewById(R.id.home_imageview).performClick();
        Intent[] full = new Intent[1];
        await("the pictures", () -> (full[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(FullImageActivity.class.getName(), full[0].getComponent().getClassName());
        FullImageActivity pictures = open(full[0]);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pictures.findViewById(R.id.top_images_viewpager)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) pictures.findViewById(R.id.footer_images_viewpager)).getAdapter().getItemCount());
    }

    @Test
    public void continuingAgainAfterComingBackOpensTheBookingSummaryAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<HotelDetailsActivity> page =
                org.robolectric.Robolectric.buildActivity(HotelDetailsActivity.class, hotelsPage(searchIntent("DXB", "Dubai", 11, 2), "Marina Bay Hotel")).setup();
        HotelDetailsActivity details = page.get();
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        layout(details);
        RecyclerView rates = ((RecyclerView) details.findViewById(R.id.hotel_selectroom_beds_list)).getChildAt(0).findViewById(R.id.innerRoomTypeRecyclerView);
        ((HotelRoomSelectNumberPicker) rates.getChildAt(0).findViewById(R.id.roomQuantity)).getChildAt(0).performClick();
        details.findViewById(R.id.hotel_details_continue_room_text).performClick();
        await("the booking summary", () -> shadowOf(details).getNextStartedActivity() != null);

        // Back from the summary to the same room, Continue again: the rate is checked anew and the summary opens again.
        page.pause().stop().restart().resume();
        details.findViewById(R.id.hotel_details_continue_room_text).performClick();
        Intent[] again = new Intent[1];
        await("the booking summary again", () -> (again[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(HotelBookingSummaryActivity.class.getName(), again[0].getComponent().getClassName());
    }

    @Test
    public void twoRoomsAreEachPricedAndCheckedAsOneRate() throws Exception {
        HotelDetailsActivity details = open(hotelsPage(searchIntent("DXB", "Dubai", 12, 3, 2), "Marina Bay Hotel"));
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        // The deluxe rate taken for both rooms: the footer adds up the two rooms (USD 572.73 each before taxes).
        RecyclerView rates = deluxeRates(details);
        View plus = ((HotelRoomSelectNumberPicker) rates.getChildAt(0).findViewById(R.id.roomQuantity)).getChildAt(0);
        plus.performClick();
        plus.performClick();
        assertEquals("USD 1145.46", ((TextView) details.findViewById(R.id.hotel_details_hotel_bedsfooter_total_fare_txt)).getText().toString());

        // Continue: both rooms are checked and the booking summary opens with them.
        details.findViewById(R.id.hotel_details_continue_room_text).performClick();
        Intent[] summary = new Intent[1];
        await("the booking summary", () -> (summary[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(HotelBookingSummaryActivity.class.getName(), summary[0].getComponent().getClassName());
        HotelCheckRates rated = (HotelCheckRates) summary[0].getSerializableExtra("hotelobject");
        assertEquals(2, rated.getRoomsList().get(0).getRates().size());
    }

    @Test
    public void theGuestsPickersBackLeavesTheHotelOpen() throws Exception {
        HotelDetailsActivity details = open(hotelsPage(searchIntent("DXB", "Dubai", 10, 3), "Marina Bay Hotel"));
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));

        // The rooms and guests picker opens over the page; its back arrow closes it and the hotel's page stays.
        details.findViewById(R.id.iv_h_traveller).performClick();
        idle(300);
        androidx.fragment.app.Fragment rooms = details.getSupportFragmentManager().findFragmentByTag("HotelAddRoomFragment");
        rooms.getView().findViewById(R.id.add_room_back_btn).performClick();
        idle(300);
        assertNull(details.getSupportFragmentManager().findFragmentByTag("HotelAddRoomFragment"));
        assertFalse(details.isFinishing());
    }

    @Test
    public void aHotelWithAmenitiesShowsThemInItsAmenityStrip() throws Exception {
        HotelDetailsActivity details = open(hotelsPage(searchIntent("DXB", "Dubai", 10, 3), "Marina Bay Hotel"));
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        layout(details);
        // Every known amenity is listed, the hotel's own (Pool, Wi-Fi, Gym, Parking) first: Wi-Fi leads.
        RecyclerView strip = details.findViewById(R.id.rv_hotel_amenities);
        assertEquals(8, strip.getAdapter().getItemCount());
        assertTrue(texts(strip), texts(strip).startsWith("WiFi"));
    }

    @Test
    public void fareDetailsOfTheRoomTakenShowItsPrice() throws Exception {
        HotelDetailsActivity details = open(hotelsPage(searchIntent("DXB", "Dubai", 10, 3), "Marina Bay Hotel"));
        await("the hotel's rooms", () -> texts(details.getWindow().getDecorView()).contains("Standard King"));
        // The deluxe room taken with its "+", then its fare details opened: they show its price (USD 630 for three nights).
        RecyclerView rates = deluxeRates(details);
        ((HotelRoomSelectNumberPicker) rates.getChildAt(0).findViewById(R.id.roomQuantity)).getChildAt(0).performClick();
        details.findViewById(R.id.room_selected_text).performClick();
        android.app.Dialog fare = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(fare != null && fare.isShowing());
        String total = ((TextView) fare.findViewById(R.id.farebreakup_total_price)).getText().toString();
        assertTrue(total, total.contains("630"));
    }
}
