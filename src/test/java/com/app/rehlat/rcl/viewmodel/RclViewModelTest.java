/*
 * Exercises the RCL view model against a local AppServer that is started on port 8088 before each
 * test and stopped after it. The COM domain is stored in preferences first. Each view-model call
 * returns a LiveData, and await blocks on it by pumping the Robolectric main looper. The test
 * fetches the sports, predicts on an open match and on a played one, reads the predictions back,
 * scratches the first reward card, and checks that earnings then list that one reward.
 */
package com.app.rehlat.rcl.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.rcl.dto.FetchSportsDetailsResponse;
import com.app.rehlat.rcl.dto.Match;
import com.app.rehlat.rcl.dto.PredictionResults;
import com.app.rehlat.rcl.dto.PredictionsItem;
import com.app.rehlat.rcl.dto.RCLPredictions;
import com.app.rehlat.rcl.dto.RclEarnings;
import com.app.rehlat.rcl.dto.SavePredictionsResponse;
import com.google.gson.JsonObject;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;

/** The RCL league through its view model, on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class RclViewModelTest {

    /**
     * Sent as emailId in every request body that body() builds, so all calls in a test act for the
     * same user.
     */
    private static final String EMAIL = "traveller@example.com";
    private AppServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Every test starts its own server on the same fixed port, which is why tearDown stops it.
        server = AppServer.start(8088, new File("stubs/server/data"));
        context = RuntimeEnvironment.getApplication();
        PreferencesManager.instance(context).setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers a permanent observer, then idles the main looper until the observer fires. The
     * loop runs at most 500 rounds with a 10 ms sleep each, so it waits a little over 5 seconds.
     * The separate flag tells a delivered null apart from no delivery at all, because the
     * AtomicReference alone would hold null in both cases.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        // A one-element array lets the lambda write the flag, since captured locals must be
        // effectively final.
        boolean[] set = {false};
        data.observeForever(v -> { value.set(v); set[0] = true; });
        for (int i = 0; i < 500 && !set[0]; i++) {
            // Idling runs the tasks posted to the main thread, which is where LiveData hands a
            // posted value to its observers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "no answer" when nothing arrived within the loop's limit.
        assertTrue("no answer", set[0]);
        return value.get();
    }

    /**
     * Holds the fields that every RCL request shares. fetchSportsDetails is called with tournament
     * 0 because no tournament is known yet at that point.
     */
    private JsonObject body(long tournamentId) {
        JsonObject body = new JsonObject();
        body.addProperty("emailId", EMAIL);
        body.addProperty("domain", "COM");
        body.addProperty("language", "en");
        body.addProperty("tournamentid", tournamentId);
        return body;
    }

    /**
     * Predicts that the given team wins the match, as a new prediction with predictId 0, in the
     * match's own tournament.
     */
    private SavePredictionsResponse predict(RclViewModel vm, Match match, long team) throws InterruptedException {
        JsonObject body = body(match.getTournamentId());
        body.addProperty("matchid", match.getMatchId());
        body.addProperty("prediction", team);
        body.addProperty("predictId", 0);
        return await(vm.savePredictions(context, body));
    }

    @Test
    public void predictionsAreStoredAndARightOneEarnsItsScratchedReward() throws Exception {
        RclViewModel vm = new RclViewModel();
        FetchSportsDetailsResponse sports = await(vm.fetchSportsDetails(context, body(0)));
        assertEquals("Football", sports.getSports().get(0).getSportsName());
        java.util.List<Match> matches = sports.getSports().get(0).getTournaments().get(0).getMatches();
        // Relies on the order of the server's data: the first match has already been played and
        // the second is still open for predictions.
        Match played = matches.get(0), open = matches.get(1);

        assertEquals("Success", predict(vm, open, open.getTeamAId()).getApiStatus());
        // A prediction on a match that has already been played is refused with the status
        // "Failure" rather than an error.
        assertEquals("Failure", predict(vm, played, played.getTeamAId()).getApiStatus());

        RCLPredictions mine = await(vm.getAllPredictions(context, body(open.getTournamentId())));
        // Set when any stored prediction has the open match's id and team A as its pick. The pick
        // is compared as a String because getPredictedTeamId returns text while getTeamAId is
        // numeric.
        boolean stored = false;
        for (PredictionsItem p : mine.getPredictions())
            stored |= p.getMatchId() == open.getMatchId() && p.getPredictedTeamId().equals(String.valueOf(open.getTeamAId()));
        assertTrue(stored);

        // The first reward card of the predictions answer must start unscratched, so that the
        // scratch below is what changes it.
        PredictionResults card = mine.getPredictionRewards().get(0);
        assertFalse(card.isScratched());
        JsonObject scratch = new JsonObject();
        scratch.addProperty("tournamentid", open.getTournamentId());
        // The key here is "RewardId", capitalised unlike the other bodies, and it carries the
        // card's allocated id.
        scratch.addProperty("RewardId", card.getRewardAllocatedId());
        assertTrue(await(vm.scratchCard(context, scratch)).get("isScratched").getAsBoolean());

        RclEarnings earnings = await(vm.getRclEarnings(context, body(open.getTournamentId())));
        // After the scratch, earnings hold exactly that one reward, and its amount matches the
        // card's amount within 0.001 because the amounts are doubles.
        assertEquals(1, earnings.getRewardsList().size());
        assertEquals(card.getAmount(), earnings.getRewardsList().get(0).getAmount(), 0.001);
    }
}
