package com.app.rehlat.rcl.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.rehlat.R;
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity;
import com.app.rehlat.common.utils.PreferencesManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;

/** The league reached from Club Karam: the server's sports and matches, a prediction saved, leaderboard, results with the reward card, earnings. */
@RunWith(RobolectricTestRunner.class)
public class RCLHomeActivityTest {

    private static final String EMAIL = "traveller@example.com";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(EMAIL);
        // The league's shining placeholders animate for as long as the screen shows; frames then
        // come only as the test's clock moves, so idling the looper ends.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Asks the server, as the app does, for the user's predictions in a tournament. */
    private static JsonObject predictions(int tournament) throws Exception {
        return predictions(EMAIL, tournament);
    }

    private static JsonObject predictions(String email, int tournament) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8088/COM/v1/Rehlat/rcl/GetAllPredictions").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"emailId\":\"" + email + "\",\"tournamentid\":" + tournament + "}").getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(text)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void predictsAndSeesResultsLeaderboardAndEarnings() throws Exception {
        ClubKaramHomeActivity karam = Robolectric.buildActivity(ClubKaramHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubKaramHomeActivity.class)).setup().visible().get();
        View banner = karam.findViewById(R.id.iv_home_rcl);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.hasOnClickListeners());
        banner.performClick();
        Intent next = shadowOf(karam).getNextStartedActivity();
        assertEquals(RCLHomeActivity.class.getName(), next.getComponent().getClassName());

        RCLHomeActivity rcl = Robolectric.buildActivity(RCLHomeActivity.class, next).setup().visible().get();
        View root = rcl.getWindow().getDecorView();
        RecyclerView sports = rcl.findViewById(R.id.rv_sports);
        waitFor(() -> { layout(root); return sports.getAdapter() != null && sports.getAdapter().getItemCount() == 2; });
        assertTrue(texts(sports, new ArrayList<>()).contains("Football"));
        // both sports side by side on the screen
        assertEquals(2, sports.getChildCount());
        assertTrue(sports.getChildAt(1).getRight() <= sports.getWidth());

        // The open match of the first tournament: the user picks its first team.
        View[] match = new View[1];
        waitFor(() -> { layout(root); RecyclerView m = rcl.findViewById(R.id.rv_matches);
            return m != null && (match[0] = row(m, "Dunes")) != null; });
        match[0].findViewById(R.id.rl_teama_predict).performClick();
        waitFor(() -> { for (JsonElement p : predictions(11).getAsJsonArray("predictions"))
            if (p.getAsJsonObject().get("match_id").getAsInt() == 1102) return "2".equals(p.getAsJsonObject().get("predictedTeamId").getAsString());
            return false; });

        // Leaderboard: the user leads with the server's count of right predictions.
        rcl.findViewById(R.id.rl_leaderboard).performClick();
        waitFor(() -> { layout(root); RecyclerView board = rcl.findViewById(R.id.leardeBoardRv);
            return board != null && board.getAdapter() != null && board.getChildCount() > 0; });
        RecyclerView board = rcl.findViewById(R.id.leardeBoardRv);
        assertTrue(texts(board, new ArrayList<>()).contains("1"));

        // Results: the match played earlier was won; its card shows the server's reward.
        rcl.findViewById(R.id.rl_results).performClick();
        View[] won = new View[1];
        waitFor(() -> { layout(root); RecyclerView results = rcl.findViewById(R.id.rv_results);
            return results != null && (won[0] = row(results, "Falcons")) != null; });
        assertEquals("1", ((TextView) rcl.findViewById(R.id.tv_wins_number)).getText().toString());
        won[0].findViewById(R.id.tv_scrarch_status).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) card.findViewById(R.id.tv_reward_type)).getText().toString().endsWith("100.0"));

        // The user scratches the card: the server credits it and the card opens its share panel.
        View scratch = card.findViewById(R.id.sample_imagee);
        layout(card.getWindow().getDecorView());
        long t = android.os.SystemClock.uptimeMillis();
        scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, scratch.getHeight() / 2f, 0));
        for (int x = 0; x <= scratch.getWidth(); x += 20)
            for (int y = 0; y <= scratch.getHeight(); y += 20)
                scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        // more strokes while the card measures what is scratched, until the server has credited it
        int[] n = new int[1];
        waitFor(() -> { n[0]++; scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, (n[0] % 2) * scratch.getWidth(), scratch.getHeight() / 2f, 0));
            return scratch.getVisibility() == View.GONE; });
        scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 0, 0));

        // Earnings: the scratched reward is the user's money, as the server lists it.
        card.dismiss();
        rcl.findViewById(R.id.rl_earnings).performClick();
        waitFor(() -> { TextView money = rcl.findViewById(R.id.tv_rehlat_money);
            return money != null && money.getText().toString().contains("100"); });
        // its row reads the date, the match, "You won", then the amount
        RecyclerView earnings = rcl.findViewById(R.id.rv_earnings);
        waitFor(() -> { layout(root); return earnings.getChildCount() == 1; });
        java.util.Date now = new java.util.Date();
        assertEquals(java.util.Arrays.asList(new java.text.SimpleDateFormat("dd").format(now), new java.text.SimpleDateFormat("MMM").format(now),
                "Falcons vs Dunes", rcl.getString(R.string.you_won), "+KWD 100.00"), texts(earnings.getChildAt(0), new ArrayList<>()));
    }

    @Test
    public void resultsWithOnlyAnOpenPredictionShowTheNoResultsPanel() throws Exception {
        // A second account with no prediction yet.
        JsonObject friend = server.data.user(EMAIL).deepCopy();
        friend.addProperty("email", "friend@example.com");
        server.data.users.put("friend@example.com", friend);
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setProfileUserMail("friend@example.com");
        RCLHomeActivity rcl = Robolectric.buildActivity(RCLHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RCLHomeActivity.class)).setup().visible().get();
        View root = rcl.getWindow().getDecorView();
        // The user picks the open match, so the server has a prediction but no reward.
        View[] match = new View[1];
        waitFor(() -> { layout(root); RecyclerView m = rcl.findViewById(R.id.rv_matches);
            return m != null && (match[0] = row(m, "Dunes")) != null; });
        match[0].findViewById(R.id.rl_teama_predict).performClick();
        waitFor(() -> predictions("friend@example.com", 11).getAsJsonArray("predictions").size() == 1);

        rcl.findViewById(R.id.rl_results).performClick();
        waitFor(() -> { View shown = rcl.findViewById(R.id.rl_predictions); return shown != null && shown.getVisibility() == View.VISIBLE; });
        assertEquals(View.VISIBLE, rcl.findViewById(R.id.rl_no_results).getVisibility());
    }
}
