/*
 * Drives ClubKamaramViewModel calls against the stub server and waits on the LiveData each call
 * returns. The test reads the COM balance, redeems deal 102, and checks that the balance fell by
 * 900 and the claimed-rewards history holds that voucher. It then redeems the same deal again and
 * expects a refusal that leaves the balance unchanged. The await helper drains the main looper so
 * that posted LiveData values arrive inside the test thread.
 */
package com.app.rehlat.clubkaram.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;
import com.app.rehlat.clubkaram.dto.ClaimedRewards;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.eprofile.dto.WalletPointDetail;
import com.google.gson.JsonObject;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;

/** Redeeming a Club Karam reward through the view model, on the server's data and rule. */
@RunWith(RobolectricTestRunner.class)
public class ClubKaramViewModelTest {

    private static final String EMAIL = "traveller@example.com";
    private AppServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
        context = RuntimeEnvironment.getApplication();
        PreferencesManager.instance(context).setUserSelectedDomainName("COM");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks until the LiveData emits once. A separate flag records the emission, so an emitted
     * null still counts as an answer and is returned rather than treated as a timeout.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        boolean[] set = {false};
        data.observeForever(v -> { value.set(v); set[0] = true; });
        // Runs at most 500 rounds of idling the main looper and sleeping 10 ms, about five
        // seconds, before the assertion below reports no answer.
        for (int i = 0; i < 500 && !set[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", set[0]);
        return value.get();
    }

    private JsonObject redeem(ClubKaramViewModel vm, int dealId) throws InterruptedException {
        JsonObject body = new JsonObject();
        body.addProperty("RewardBurnDealId", dealId);
        body.addProperty("Domain", "COM");
        body.addProperty("EmailId", EMAIL);
        // The body carries the deal id with the COM domain and the test email, the fields the
        // redeem call is given here.
        return await(vm.redeemReward(context, body));
    }

    private int points(ClubKaramViewModel vm) throws InterruptedException {
        JsonObject body = new JsonObject();
        body.addProperty("EmailId", EMAIL);
        body.addProperty("Domain", "COM");
        List<WalletPointDetail> list = await(vm.getWalletPoints(context, body, null));
        assertNotNull(list);
        // Only the COM entry's total promotional points count: other domains are skipped, and a
        // list without a COM entry fails the test.
        for (WalletPointDetail w : list) if ("COM".equals(w.getDomain())) return w.getTotalPromotionalPoints().intValue();
        throw new AssertionError("no COM points");
    }

    @Test
    public void redeemLowersPointsAndListsTheRewardThenRefusesWhatTheUserCannotAfford() throws Exception {
        ClubKaramViewModel vm = new ClubKaramViewModel();
        int before = points(vm);

        JsonObject first = redeem(vm, 102);
        assertEquals("Success", first.get("status").getAsString());
        // Redeeming deal 102 must lower the COM balance by exactly 900; for example, a starting
        // balance of 1250 would read 350 afterwards.
        assertEquals(before - 900, points(vm));

        JsonObject history = new JsonObject();
        history.addProperty("Domain", "COM");
        history.addProperty("EmailId", EMAIL);
        ClaimedRewards claimed = await(vm.getRewardsHistory(context, history));
        assertEquals(1, claimed.getClaimedRewardsHistory().size());
        // The single history entry must carry the voucher code that the redeem response returned.
        assertEquals(first.get("voucherCode").getAsString(), claimed.getClaimedRewardsHistory().get(0).getVoucherCode());

        // The same deal requested a second time is answered Failed, and the balance stays where
        // the first redemption left it.
        JsonObject second = redeem(vm, 102);
        assertEquals("Failed", second.get("status").getAsString());
        assertEquals(before - 900, points(vm));
    }
}
