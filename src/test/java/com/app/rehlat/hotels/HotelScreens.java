package com.app.rehlat.hotels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.rehlat.common.calendar.CalendarCellView;
import com.app.rehlat.common.calendar.CalendarPickerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the hotel job tests do on a screen: wait for the app, tap a list row or a calendar day. */
public final class HotelScreens {

    private HotelScreens() {
    }

    /** Runs the main looper (and the app's server calls) until the condition holds; fails after 15 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Lets the screen settle for the given app time. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * The results screen's intent as the hotel tab of the home screen starts it, for a search kept
     * from before (city code, name, check-in in `inDays` days, `nights` nights, two adults in the first room).
     */
    public static android.content.Intent searchIntent(String code, String name, int inDays, int nights) throws Exception {
        return searchIntent(code, name, inDays, nights, 1);
    }

    /** The same search for `count` rooms of two adults each. */
    public static android.content.Intent searchIntent(String code, String name, int inDays, int nights, int count) throws Exception {
        int[] adults = new int[count];
        java.util.Arrays.fill(adults, 2);
        return searchIntent(code, name, inDays, nights, adults);
    }

    /** The same search for one room per entry, of that many adults. */
    public static android.content.Intent searchIntent(String code, String name, int inDays, int nights, int[] adults) throws Exception {
        int count = adults.length;
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, inDays);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, nights);
        org.json.JSONObject model = new org.json.JSONObject().put("Code", code).put("Name", name).put("NameEn", name)
                .put("CityName", name).put("SourceName", name).put("Source", "Cities")
                .put("checkInDate", in.getTime().toString()).put("checkOutDate", out.getTime().toString());
        com.app.rehlat.common.utils.PreferencesManager.instance(app).setHotelSrpSearchModel(model.toString());
        android.content.Intent intent = new android.content.Intent(app, com.app.rehlat.home.ui.HomeActivity.class).putExtra("selected", "hotel");
        com.app.rehlat.home.ui.HomeActivity home = org.robolectric.Robolectric.buildActivity(com.app.rehlat.home.ui.HomeActivity.class, intent).setup().get();
        idle(500);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(home);
        while (shadow.getNextStartedActivity() != null) { }
        home.findViewById(com.app.rehlat.R.id.ll_h_traveller).performClick();
        idle(300);
        com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment rooms = (com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment)
                home.getSupportFragmentManager().findFragmentByTag("HotelAddRoomFragment");
        ListView roomList = rooms.getView().findViewById(com.app.rehlat.R.id.room_selection_list);
        // The app keeps the last rooms chosen: bring them back to the rooms asked (the list's last row is its "add room"), no children.
        while (roomList.getAdapter().getCount() > 2) roomList.getAdapter().getView(roomList.getAdapter().getCount() - 2, null, roomList).findViewById(com.app.rehlat.R.id.remove_txt).performClick();
        while (roomList.getAdapter().getCount() <= count) roomList.getAdapter().getView(roomList.getAdapter().getCount() - 1, null, roomList).findViewById(com.app.rehlat.R.id.add_room_btn).performClick();
        for (int r = 0; r < count; r++) {
            View room = roomList.getAdapter().getView(r, null, roomList);
            for (int i = 0; i < 3; i++) {
                room.findViewById(com.app.rehlat.R.id.child_removing).performClick();
                room.findViewById(com.app.rehlat.R.id.adult_removing).performClick();
            }
            for (int a = 1; a < adults[r]; a++) room.findViewById(com.app.rehlat.R.id.adult_adding).performClick();
        }
        rooms.getView().findViewById(com.app.rehlat.R.id.done_btn).performClick();
        idle(300);
        home.findViewById(com.app.rehlat.R.id.tv_H_search).performClick();
        return shadow.getNextStartedActivity();
    }

    /** The intent of a hotel's page, as a tap on its row of the two hotels that the search's results list starts it. */
    public static android.content.Intent hotelsPage(android.content.Intent search, String name) throws Exception {
        android.app.Activity srp = open(search);
        ListView list = srp.findViewById(com.app.rehlat.R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);
        for (int i = 0; i < 2; i++)
            if (texts(list.getAdapter().getView(i, null, list)).contains(name)) list.getAdapter().getView(i, null, list).findViewById(com.app.rehlat.R.id.item_layout).performClick();
        android.content.Intent[] next = new android.content.Intent[1];
        await("the hotel's page", () -> (next[0] = org.robolectric.Shadows.shadowOf(srp).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity an intent of the app names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T open(android.content.Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts a view and its children show, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps row i of a list the way AbsListView reports it to its OnItemClickListener. */
    public static void clickRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** Taps the day cell of the picker's month that holds the date. */
    public static void clickDay(CalendarPickerView picker, Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        for (int m = 0; m < picker.getAdapter().getCount(); m++) {
            Calendar month = (Calendar) picker.getAdapter().getItem(m);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR) && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                CalendarCellView cell = findCell(picker.getAdapter().getView(m, null, picker), day);
                if (cell == null) throw new AssertionError("no cell for " + date);
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no month for " + date);
    }

    private static CalendarCellView findCell(View view, Calendar day) {
        if (view instanceof CalendarCellView) {
            Date d = ((CalendarCellView) view).getDate();
            if (view.getVisibility() == View.VISIBLE && d != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    return (CalendarCellView) view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = findCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }
}
