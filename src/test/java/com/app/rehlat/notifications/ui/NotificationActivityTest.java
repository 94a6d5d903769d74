/*
 * Feeds WebEngage-style push messages straight into MyFirebaseMessagingService and checks how
 * NotificationActivity lists them and where tapping one leads. push() builds a RemoteMessage whose
 * message_data holds the title and a CTA link. open() builds the inbox, waits for exactly two
 * rows, clicks the row showing a given title and returns the Intent that the click queued. The
 * single test first checks the empty inbox, then receives two pushes, follows each link, and
 * finally counts what stays stored for COM and "en" after two more pushes.
 */
package com.app.rehlat.notifications.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.rehlat.R;
import com.app.rehlat.common.ui.MyFirebaseMessagingService;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.deals.ui.DealsActivity;
import com.app.rehlat.home.ui.HomeActivity;
import com.app.rehlat.notifications.dao.NotificationDao;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages kept in the inbox; opening one follows its deep link. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /** A WebEngage push as the messaging service receives it, with a call to action. */
    private static RemoteMessage push(String title, String link) throws Exception {
        // The CTA's actionLink is the link that a tap on the row is expected to follow.
        JSONObject message = new JSONObject().put("title", title).put("message", title + " inside")
                .put("expandableDetails", new JSONObject()).put("cta", new JSONObject().put("actionLink", link));
        Map<String, String> data = new HashMap<>();
        // Marks the data as coming from WebEngage, alongside the message JSON kept as a string
        // under message_data.
        data.put("source", "webengage");
        data.put("message_data", message.toString());
        return new RemoteMessage.Builder("app@fcm.example").setData(data).build();
    }

    /**
     * Depth-first, so texts come out in view order; TextView is checked before ViewGroup, and each
     * view's text is added once.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** Opens the inbox, taps the row showing the title, and returns the screen that opens. */
    private static Intent open(String title) throws Exception {
        // visible() attaches the window, which the isShown checks need in order to return true.
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().visible().get();
        RecyclerView list = inbox.findViewById(R.id.notifications_recyclerview);
        // open() assumes exactly two stored pushes; with any other count, waitFor would never see
        // its condition met.
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(inbox.findViewById(R.id.notification_alert).isShown());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row containing the title is clicked, so a title that appeared in two rows
            // would start two screens.
            if (texts(row, new ArrayList<>()).contains(title)) row.findViewById(R.id.notification_llyt).performClick();
        }
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first queued Intent once one appears.
        waitFor(() -> (next[0] = shadowOf(inbox).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void pushesAreListedAndOpenTheScreenTheirLinkNames() throws Exception {
        // The domain is set first, because the inbox count at the end is read per domain (COM) and
        // language.
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserSelectedDomainName("COM");
        // An empty inbox says so.
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().visible().get();
        assertTrue(empty.findViewById(R.id.notification_alert).isShown());
        // Pushes are delivered by calling the service directly rather than through Firebase.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("Deals of the week", "https://links.travelapp.example/app/MyDeals"));
        service.onMessageReceived(push("Something new", "https://links.travelapp.example/app/NoSuchPage"));

        Intent deals = open("Deals of the week");
        assertEquals(DealsActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("MyDeals", deals.getStringExtra("notificationnavigation"));

        // A link the app does not know lands on home.
        assertEquals(HomeActivity.class.getName(), open("Something new").getComponent().getClassName());

        // The inbox keeps three a domain and language: a fourth push takes the place of one.
        service.onMessageReceived(push("Third", "https://links.travelapp.example/app/MyDeals"));
        service.onMessageReceived(push("Fourth", "https://links.travelapp.example/app/MyDeals"));
        // With four pushes received in all, only three stay stored for COM in English.
        assertEquals(3, new NotificationDao(RuntimeEnvironment.getApplication()).getNotifications(false, "COM", "en").size());
    }
}
