/*
 * Walks the chalet flow under Robolectric against the local AppServer: home screen, chalet list,
 * chalet profile, guest details and confirmation, then inspects the booking stored in
 * server.data.bookings. Helpers lay the decor view out at a fixed 1080x1920 so the RecyclerViews
 * create their rows, count and read those rows, and follow the intent an activity started into the
 * next built activity. Other tests open the confirmation screen with an empty shared bundle and
 * drive the list's beach-front, sort and bedroom filters, reading the names in display order after
 * each change.
 */
package com.app.rehlat.vacation.ui;

import static com.app.rehlat.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.vacation.utils.Constants;
import com.app.rehlat.vacation.utils.VacationDataPassingHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** Chalet list with its filters and sort, chalet profile with its dated packages, guest details checked, booking made on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChaletBookingTest {

    /**
     * Package-private, and read by the tests through its data for the bookings made.
     */
    AppServer server;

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
     * Counts attached child views, not adapter items, so only rows created by a layout pass count.
     * It returns 0 before any adapter is set.
     */
    static int items(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getChildCount();
    }

    /**
     * A RecyclerView adds its row views during layout, so this measures and lays out the whole
     * window at exactly 1080x1920 before children are read.
     */
    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the poll keeps the first one it
     * finds in started[0] rather than losing it on a later poll. The target class is checked, and
     * the activity is then built with that same intent, extras included.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] started = new Intent[1];
        assertTrue("opens " + cls.getSimpleName(), await(() -> (started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null)));
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /**
     * Returns a TextView's current text as a String.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void booksAChaletFromTheListThroughGuestDetails() throws Exception {
        // The home screen offers chalets to a user of the domain the code shows them for (COM).
        Activity home = Robolectric.buildActivity(com.app.rehlat.home.ui.HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.app.rehlat.home.ui.HomeActivity.class)).setup().get();
        assertTrue("chalets tab shown", await(() -> home.findViewById(R.id.ll_chalets).getVisibility() == View.VISIBLE));
        // The list is launched directly with a plain intent, not through the home tab checked
        // above.
        Activity srp = Robolectric.buildActivity(ChaletSrpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChaletSrpActivity.class)).setup().get();
        // Layout runs inside each poll, so rows appear as soon as the data has arrived.
        assertTrue("chalets listed", await(() -> { layout(srp); return items(srp, R.id.chaletRcyl) > 0; }));
        // The price range runs from the cheapest chalet to the dearest.
        String[] range = text(srp, R.id.tv_price_range).replaceAll("[^0-9.]+", " ").trim().split(" ");
        // Runs of non-digit characters become single spaces. For example, "KWD 40 - KWD 120"
        // becomes "40 120", and the check is 40 < 120.
        assertTrue(text(srp, R.id.tv_price_range), Double.parseDouble(range[0]) < Double.parseDouble(range[1]));
        RecyclerView list = srp.findViewById(R.id.chaletRcyl);
        // the chalet with a video
        int row = names(srp).indexOf("Khiran Sea Chalet");
        // row is the chalet's child position in the list, as laid out by names().
        TextView name = list.getChildAt(row).findViewById(R.id.chaletNameTxt);
        String chaletName = name.getText().toString();
        View item = list.getChildAt(row).findViewById(R.id.chaletItem);
        // The click goes to the inner chaletItem view of the row, not to the row view itself.
        item.performClick();

        Activity profile = next(srp, ChaletProfileActivity.class);
        // The YouTube block is shown because this chalet has a video.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_youtube).getVisibility());
        // Each weekday and weekend package of the four weeks is offered.
        assertTrue("dated packages shown", await(() -> { layout(profile); return items(profile, R.id.datePackagesRv) > 1; }));
        // 8 packages are expected: four weeks, each with one weekday and one weekend package.
        assertEquals(8, ((RecyclerView) profile.findViewById(R.id.datePackagesRv)).getAdapter().getItemCount());
        // The label of the selected package is kept here. It is checked later against the booked
        // check-in day.
        String label = text(profile, R.id.packageTypeTxt);
        profile.findViewById(R.id.continueBtnTxt).performClick();

        Activity guest = next(profile, ChaletGuestDetailsActivity.class);
        // the code's checks: nothing filled, then a malformed email, then no name
        guest.findViewById(R.id.tv_c_reserve_now).performClick();
        // With nothing filled in, the first name input shows an error.
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) guest.findViewById(R.id.firstNameTextInput)).getError());
        ((EditText) guest.findViewById(R.id.travellerEmailEditText)).setText("sara@");
        ((EditText) guest.findViewById(R.id.phoneNumberEditText)).setText("55512345");
        guest.findViewById(R.id.tv_c_reserve_now).performClick();
        // "sara@" is refused, so no activity is started.
        assertNull(shadowOf(guest).getNextStartedActivity());
        ((EditText) guest.findViewById(R.id.travellerEmailEditText)).setText("sara.guest@example.com");
        guest.findViewById(R.id.tv_c_reserve_now).performClick();
        // A well-formed e-mail is still refused while the name is empty.
        assertNull(shadowOf(guest).getNextStartedActivity());
        ((EditText) guest.findViewById(R.id.firstNameEditText)).setText("Sara Guest");
        // With every field valid, this click leads to the confirmation screen.
        guest.findViewById(R.id.tv_c_reserve_now).performClick();

        Activity confirm = next(guest, ChaletBookingConfirmActivity.class);
        assertTrue("booking confirmed", await(() -> confirm.findViewById(R.id.tv_booking_id).getVisibility() == View.VISIBLE));
        JsonObject booking = null;
        // Picks the booking that has a chaletId. If there were several, the last one iterated
        // would be kept.
        for (JsonObject b : server.data.bookings.values()) if (b.has("chaletId")) booking = b;
        assertNotNull("booking made on the server", booking);
        assertEquals("sara.guest@example.com", booking.get("email").getAsString());
        assertEquals(chaletName, booking.get("chaletName").getAsString());
        // The package chosen is labelled by its kind: a Thursday check-in is the weekend, a Sunday one the week days.
        java.util.Calendar in = java.util.Calendar.getInstance();
        // Parses the check-in date as yyyy-MM-dd with the English locale.
        in.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).parse(booking.get("checkInDate").getAsString()));
        // A Thursday check-in expects the weekend label (d3_2N_Weekend); any other day expects the
        // weekday label (d4_3N_Weekday).
        assertEquals(profile.getString(in.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.THURSDAY ? R.string.d3_2N_Weekend : R.string.d4_3N_Weekday), label);
        // endsWith allows a prefix before the server's booking id on the screen.
        assertTrue(text(confirm, R.id.tv_booking_id).endsWith(booking.get("bookingId").getAsString()));
        assertEquals(chaletName, text(confirm, R.id.tv_chalet_name));
    }

    @Test
    public void confirmationWithoutAGuestRequestOpensWithoutBooking() throws Exception {
        // The shared bundle holds no add-pax request: the screen opens, books nothing and stays unfilled.
        int sync = VacationDataPassingHelper.get().setLargeData(new Bundle());
        // The intent carries the int key that setLargeData returned, not the bundle itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaletBookingConfirmActivity.class)
                .putExtra(Constants.Companion.getBUNDLE_DATA(), sync);
        Activity confirm = Robolectric.buildActivity(ChaletBookingConfirmActivity.class, intent).setup().get();
        // With no guest request in the bundle, the booking name stays empty.
        assertEquals("", text(confirm, R.id.tv_c_booking_name));
        assertTrue(server.data.bookings.isEmpty());
    }

    /**
     * Lays the screen out first, then reads the name in each attached row, in display order.
     */
    static List<String> names(Activity a) {
        layout(a);
        RecyclerView list = a.findViewById(R.id.chaletRcyl);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.chaletNameTxt)).getText().toString());
        return out;
    }

    @Test
    public void filtersAndSortsTheList() throws Exception {
        Activity srp = Robolectric.buildActivity(ChaletSrpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChaletSrpActivity.class)).setup().get();
        assertTrue("chalets listed", await(() -> { layout(srp); return items(srp, R.id.chaletRcyl) > 0; }));
        // The first property type (Chalet) is chosen; the farm stays out.
        assertEquals(2, names(srp).size());
        srp.findViewById(R.id.beachFrontFilterTxt).performClick();
        assertEquals(Arrays.asList("Khiran Sea Chalet"), names(srp));
        // A second click on beach-front clears that filter and brings both chalets back.
        srp.findViewById(R.id.beachFrontFilterTxt).performClick();
        assertEquals(Arrays.asList("Bnaider Family Chalet", "Khiran Sea Chalet"), names(srp));

        // The popular chip opens the sort panel.
        srp.findViewById(R.id.popularFilterTxt).performClick();
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_sort_filter).getVisibility());
        ((RadioButton) srp.findViewById(R.id.rb_popular)).performClick();
        // Popular order puts Khiran first. The chip then takes the popular label and the panel
        // closes.
        assertEquals(Arrays.asList("Khiran Sea Chalet", "Bnaider Family Chalet"), names(srp));
        assertEquals(srp.getString(R.string.popular), text(srp, R.id.popularFilterTxt));
        assertEquals(View.GONE, srp.findViewById(R.id.rl_sort_filter).getVisibility());
    }

    @Test
    public void filterStripComesBackAfterAnEmptyResult() throws Exception {
        Activity srp = Robolectric.buildActivity(ChaletSrpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChaletSrpActivity.class)).setup().get();
        assertTrue("chalets listed", await(() -> { layout(srp); return items(srp, R.id.chaletRcyl) > 0; }));
        com.app.rehlat.vacation.utils.ChaletNumberPicker bedRooms = srp.findViewById(R.id.bedRoomsNumberPicker);
        bedRooms.setValue(2);
        // With 2 bedrooms nothing matches, and the filter strip is hidden.
        srp.findViewById(R.id.applyRoomsTxt).performClick();
        assertEquals(View.GONE, srp.findViewById(R.id.chaletFiltersHorizontalScroll).getVisibility());
        bedRooms.setValue(5);
        srp.findViewById(R.id.applyRoomsTxt).performClick();
        // With 5 bedrooms, Bnaider is listed, and the strip returns as checked next.
        assertEquals(Arrays.asList("Bnaider Family Chalet"), names(srp));
        assertEquals(View.VISIBLE, srp.findViewById(R.id.chaletFiltersHorizontalScroll).getVisibility());
    }
}
