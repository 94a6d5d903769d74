/*
 * Drives the filters dialog of the hotel results screen against a fresh AppServer for each test.
 * Tags are chosen and the price bar is moved by dispatching raw touch events, not by calling click
 * handlers. Each test waits for Dubai's two hotels. openFilters then clicks the filters button,
 * checks that a new dialog is showing and waits for its amenity tags. tap touches a visible tag by
 * label, drag sends a down, a move and an up along the bar, lowestShown reads the low end of the
 * shown range, and row reads a list row's texts.
 */
package com.app.rehlat.hotels.hotelSRP.utils;

import static com.app.rehlat.hotels.HotelScreens.await;
import static com.app.rehlat.hotels.HotelScreens.idle;
import static com.app.rehlat.hotels.HotelScreens.open;
import static com.app.rehlat.hotels.HotelScreens.searchIntent;
import static com.app.rehlat.hotels.HotelScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.hotels.hotelSRP.adapters.TagFlowLayout;
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.AppServer;

/** The results screen's filters dialog, chosen and applied as a user does, then cleared. */
@RunWith(RobolectricTestRunner.class)
public class HotelFiltersDialogTest {

    /**
     * Created in startServer and stopped in stopServer, so each test starts from the same stub
     * data.
     */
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
    public void starAmenityAndPriceChoicesPutTheMatchingHotelFirstAndClearAllUndoesThem() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);

        // Five stars and the pool, as the server's hotels offer them, each with its count of hotels; the prices as the list shows them.
        Dialog dialog = openFilters(srp);
        // An amenity tag's texts are its label, a newline and its hotel count, which is why tap
        // matches the label followed by a newline.
        assertTrue(texts(dialog.findViewById(R.id.cabsRatingFlowLayout)).contains("Pool\n(1)"));
        // The range ends are the two three-night totals, 180 and 420, shown without decimals.
        assertEquals("USD 180 - USD 420", ((TextView) dialog.findViewById(R.id.priceRange)).getText().toString());
        TagFlowLayout starTags = dialog.findViewById(R.id.star_rating_flow_layout);
        tap(starTags, "5 stars");
        tap(dialog.findViewById(R.id.cabsRatingFlowLayout), "Pool");
        // The chosen star option is drawn apart from the others.
        assertTrue(starTags.getChildAt(4).getBackground().getCurrent() != starTags.getChildAt(0).getBackground().getCurrent());
        dialog.findViewById(R.id.hotelfilterApplyButton).performClick();
        idle(500);
        // Applying closes the dialog.
        assertTrue(!dialog.isShowing());
        // The app lists the matching hotel first, the others after it, and marks the five-star chip on.
        assertTrue(row(list, 0).contains("Marina Bay Hotel"));
        assertTrue(row(list, 1).contains("Creek Budget Inn"));
        // Tag "0" on the five-star chip shows that the dialog's five-star choice switched the chip
        // on.
        assertEquals("0", srp.findViewById(R.id.hotelSrp5StarFilter).getTag());

        // Opened again, the dialog shows the choice kept; clearing all and applying brings back the price order.
        dialog = openFilters(srp);
        TagFlowLayout stars = dialog.findViewById(R.id.star_rating_flow_layout);
        // The reopened dialog reselects the fifth star tag from the kept choice.
        assertTrue(stars.getChildAt(4).isSelected());
        // Clearing alone leaves the list unchanged; only the following apply reorders it.
        dialog.findViewById(R.id.filter_clearall).performClick();
        idle(300);
        dialog.findViewById(R.id.hotelfilterApplyButton).performClick();
        idle(500);
        assertTrue(row(list, 0).contains("Creek Budget Inn"));
        assertTrue(row(list, 1).contains("Marina Bay Hotel"));
        // Tag "1" marks the chip off again once the filters are cleared.
        assertEquals("1", srp.findViewById(R.id.hotelSrp5StarFilter).getTag());

        // The price range: thumbs dragged to the middle and the end leave the dearer stay alone in range.
        dialog = openFilters(srp);
        View bar = dialog.findViewById(R.id.hotel_rangeseekbar);
        // Dragging the low thumb from the bar's start to its middle lifts the lowest price past
        // the 180 stay.
        drag(bar, 0, bar.getWidth() / 2f);
        // A drag that starts and ends at the right end touches the high thumb without moving it,
        // so the top of the range stays at 420.
        drag(bar, bar.getWidth(), bar.getWidth());
        dialog.findViewById(R.id.hotelfilterApplyButton).performClick();
        idle(500);
        assertTrue(row(list, 0).contains("Marina Bay Hotel"));
    }

    @Test
    public void aChoiceNoHotelMatchesKeepsAllHotelsAndSaysSo() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);

        Dialog dialog = openFilters(srp);
        // No stubbed hotel offers this meal choice.
        tap(dialog.findViewById(R.id.mealFlowLayout), "All inclusive");
        dialog.findViewById(R.id.hotelfilterApplyButton).performClick();
        idle(500);
        TextView none = srp.findViewById(R.id.noPropertyFoundForAppliedFilterTxt);
        assertEquals(View.VISIBLE, none.getVisibility());
        // The expected message is the app's string with its (city) placeholder replaced by the
        // searched city.
        assertEquals(srp.getString(R.string.no_property_found).replace("(city)", "Dubai"), none.getText().toString());
        // Nothing is removed: both hotels stay, with the cheaper one first as in the price order.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("Creek Budget Inn"));
    }

    @Test
    public void theLowestPriceChosenStaysWhenOnlyTheHighestIsMovedOnReopening() throws Exception {
        SearchResultsActivity srp = open(searchIntent("DXB", "Dubai", 10, 3));
        ListView list = srp.findViewById(R.id.hotels_listview);
        await("Dubai's hotels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle(1500);

        Dialog dialog = openFilters(srp);
        View bar = dialog.findViewById(R.id.hotel_rangeseekbar);
        // Only the low thumb moves; its shown value is saved to compare after reopening.
        drag(bar, 0, bar.getWidth() / 2f);
        String lowest = lowestShown(dialog);
        dialog.findViewById(R.id.hotelfilterApplyButton).performClick();
        idle(500);

        // Reopened, the lowest price is as chosen, and moving the highest one leaves it so.
        dialog = openFilters(srp);
        // Reopening restores the chosen lowest price rather than the full range.
        assertEquals(lowest, lowestShown(dialog));
        View again = dialog.findViewById(R.id.hotel_rangeseekbar);
        // Moves the high thumb from the end to 80% of the width; the low value must stay
        // unchanged.
        drag(again, again.getWidth(), again.getWidth() * 0.8f);
        assertEquals(lowest, lowestShown(dialog));
    }

    /**
     * Takes the text before " - ", so "USD 180 - USD 420" gives "USD 180".
     */
    private static String lowestShown(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.priceRange)).getText().toString().split(" - ")[0];
    }

    private static Dialog openFilters(SearchResultsActivity srp) throws InterruptedException {
        // Keeps the earlier latest dialog, so the check below proves the click opened a new dialog
        // and did not reuse an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        srp.findViewById(R.id.hotelSrpFilters).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog != before && dialog.isShowing());
        TagFlowLayout amenities = dialog.findViewById(R.id.cabsRatingFlowLayout);
        await("the amenity tags", () -> amenities.getChildCount() > 0);
        idle(300);
        return dialog;
    }

    /**
     * Builds a fresh row view for the position and returns its texts.
     */
    private static String row(ListView list, int row) {
        return texts(list.getAdapter().getView(row, null, list));
    }

    /** Moves a finger along the bar's middle line from one x to another. */
    private static void drag(View bar, float fromX, float toX) {
        // The vertical middle of the bar, so the touch falls on the thumbs' line.
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, with event times 50 and 100 ms later, so they
        // form one gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Touches the shown tag whose texts hold the label, as a finger does. */
    private static void tap(TagFlowLayout tags, String label) throws InterruptedException {
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = tags.getChildAt(i);
            // Only visible tags count. The label must be followed by a newline, so a tag whose
            // label merely starts with it does not match.
            if (tag.getVisibility() == View.VISIBLE && texts(tag).contains(label + "\n")) {
                // The centre of the tag is taken in the layout's coordinates, because the events
                // go to the layout, which must route them to the tag.
                float x = (tag.getLeft() + tag.getRight()) / 2f;
                float y = (tag.getTop() + tag.getBottom()) / 2f;
                long t = SystemClock.uptimeMillis();
                tags.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                tags.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle(200);
                return;
            }
        }
        // Fails with the texts of every tag when no visible tag matches.
        throw new AssertionError("no tag " + label + " in " + texts(tags));
    }
}
