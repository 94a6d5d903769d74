/*
 * Exercises the points and rewards screen against a stub server holding one logged-in user's
 * balance for the COM domain. The tests check the balance shown, redeeming a reward, converting a
 * points pack to wallet money, the FAQ, the surprise gift's scratch card and its daily limit, and
 * the spin page. Each step acts on the screen, then polls with Screens.waitFor until the server's
 * stored state or the screen's text changes. Most point checks compare serverPoints against the
 * starting balance of 1250 minus what was spent.
 */
package com.app.rehlat.clubkaram.ui;

import static com.app.rehlat.Screens.showing;
import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;

/** Club Karam shows the user's points and the server's rewards; a reward is redeemed. */
@RunWith(RobolectricTestRunner.class)
public class ClubKaramHomeActivityTest {

    private static final String EMAIL = "traveller@example.com";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running and the user logged in with a known email and domain before
        // any screen opens, because the screen loads the user's points on start.
        server = AppServer.start(8088, new File("stubs/server/data"));
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setUserSelectedDomainName("COM");
        prefs.setUserLoginStatus(true);
        prefs.setProfileUserMail(EMAIL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int serverPoints() {
        // This reads the balance the server now holds for the user under COM, not the number on
        // screen, so spending can be checked where it is stored.
        return server.data.user(EMAIL).getAsJsonObject("points").get("COM").getAsInt();
    }

    private static ClubKaramHomeActivity open(Intent intent) {
        // visible() attaches the window, so views report isShown and the screen can be laid out.
        return Robolectric.buildActivity(ClubKaramHomeActivity.class, intent).setup().visible().get();
    }

    @Test
    public void showsPointsAndRewardsAndRedeemsOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubKaramHomeActivity.class);
        ClubKaramHomeActivity home = open(intent);
        TextView karam = home.findViewById(R.id.tv_rehlat_money);
        // Commas are removed so a grouped display such as "1,250" still matches the starting
        // balance.
        waitFor(() -> karam.getText().toString().replace(",", "").contains("1250"));
        RecyclerView burn = home.findViewById(R.id.rv_exclusive_rewards);
        RecyclerView earn = home.findViewById(R.id.rv_earn_deals);
        waitFor(() -> burn.getAdapter() != null && earn.getAdapter() != null);
        // The stub data holds two redeemable rewards and one earn deal.
        assertEquals(2, burn.getAdapter().getItemCount());
        assertEquals(1, earn.getAdapter().getItemCount());

        // The one-element array lets the lambda store the found view, since a captured local
        // variable has to be effectively final.
        View[] row = new View[1];
        waitFor(() -> (row[0] = showing(burn, "Two movie tickets")) != null);
        View v = row[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.bt_redeemnow).performClick();
        TextView code = reward.findViewById(R.id.tv_code);
        waitFor(() -> code.getText().length() > 0);
        // Redeeming the reward costs 900 points on the server: 1250 − 900 leaves 350.
        assertEquals(1250 - 900, serverPoints());
        TextView count = home.findViewById(R.id.tv_count_rewards);
        waitFor(() -> count.getText().toString().equals("1"));

        // Karam points to Rehlat money: the pack's points leave the balance and its money goes into the wallet.
        home.findViewById(R.id.rl_convert_karam).performClick();
        // The convert tap only records the started intent, so the packs screen is built from that
        // intent by hand.
        KaramToRehlatActivity packs = Robolectric.buildActivity(KaramToRehlatActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = packs.findViewById(R.id.rv_wallet_history);
        // Creating and binding position 0 directly gives the first pack's row without waiting for
        // the list's own layout pass.
        RecyclerView.ViewHolder pack = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(pack, 0);
        pack.itemView.findViewById(R.id.tv_convert).performClick();
        waitFor(() -> server.data.user(EMAIL).has("money"));
        double money = server.data.user(EMAIL).getAsJsonObject("money").get("COM").getAsDouble();
        // The first pack costs 300 more points: 350 − 300 leaves 50, and the wallet money the
        // server credited must appear on screen in the app's amount format.
        assertEquals(1250 - 900 - 300, serverPoints());
        TextView wallet = packs.findViewById(R.id.tv_karam);
        waitFor(() -> money > 0 && wallet.getText().toString().contains(com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(packs, money)));
        // each amount under its own label: the money under "Wallet money", the points left under "Karam points"
        ViewGroup box = (ViewGroup) wallet.getParent();
        // Each label is the sibling placed just before its amount in the same parent, so the check
        // reads index − 1.
        assertEquals(packs.getString(R.string.account_label_wallet_money), ((TextView) box.getChildAt(box.indexOfChild(wallet) - 1)).getText().toString());
        TextView left = packs.findViewById(R.id.tv_rehlat_money);
        box = (ViewGroup) left.getParent();
        assertEquals(packs.getString(R.string.account_label_karam_points), ((TextView) box.getChildAt(box.indexOfChild(left) - 1)).getText().toString());

        // The FAQ lists the help desk's rewards articles; a question expands to its answer.
        RecyclerView faq = home.findViewById(R.id.rv_faq);
        // The FAQ starts with two questions. Tapping one inserts its answer as an extra row, so
        // the count goes from 2 to 3.
        waitFor(() -> faq.getAdapter() != null && faq.getAdapter().getItemCount() == 2);
        View question = showing(faq, "Why can't I redeem a reward?");
        while (!question.hasOnClickListeners()) question = (View) question.getParent();
        question.performClick();
        waitFor(() -> faq.getAdapter().getItemCount() == 3 && showing(faq, "A reward needs at least its points in your balance.") != null);

        // The surprise gift entry shows its scratch card with the server's amount.
        intent.putExtra("surpriseGift", "true");
        ClubKaramHomeActivity gift = open(intent);
        TextView amount = gift.findViewById(R.id.karamAmtTxt);
        // The wait lasts until the amount text is non-empty and no longer contains an X, which
        // shows the server's amount has been filled in.
        waitFor(() -> !amount.getText().toString().contains("X") && amount.getText().length() > 0);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.rewardScratchCard).getVisibility());
        // Scratching the card credits the gift on the server.
        View card = gift.findViewById(R.id.sample_imagee);
        View root = gift.getWindow().getDecorView();
        // The window is measured and laid out at 1080×1920 by hand. Otherwise the card's width and
        // height stay 0 and the touch moves below would have no distance to cover.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        long t = android.os.SystemClock.uptimeMillis();
        // The touch starts at the card's left edge, halfway down. Each poll then sends one move,
        // with x switching between the card's width (odd counts) and 0 (even counts), until the
        // card is hidden.
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, card.getHeight() / 2f, 0));
        int[] n = new int[1];
        waitFor(() -> { n[0]++; card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, (n[0] % 2) * card.getWidth(), card.getHeight() / 2f, 0));
            return card.getVisibility() == View.GONE; });
        // Scratching credits the gift, so the server balance rises above the 50 points left after
        // the reward and the pack.
        waitFor(() -> serverPoints() > 1250 - 900 - 300);

        // Spin-a-wheel opens its web page.
        Intent spin = new Intent(RuntimeEnvironment.getApplication(), ClubKaramHomeActivity.class).putExtra("spinAndWinClick", true);
        open(spin);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        ViewGroup content = page.findViewById(android.R.id.content);
        // The spin dialog's content holds a WebView as its first child. Its last loaded URL must
        // be the spin page's address from resources followed by the userdid query parameter.
        String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.contains(home.getString(R.string.spin_a_wheel_web_url) + "?userdid="));
    }

    @Test
    public void aSecondSurpriseGiftOnOneDayShowsTheServersMessage() throws Exception {
        // today's gift is already credited
        com.app.rehlat.mytrips.ui.MyTripsDashBoardActivityTest.post("savesurprisedata", "{\"Email\":\"" + EMAIL + "\",\"Domain\":\"COM\"}");
        // Because the gift was already recorded on the server for the day, opening in gift mode
        // must show the server's refusal in an alert instead of a scratch card.
        open(new Intent(RuntimeEnvironment.getApplication(), ClubKaramHomeActivity.class).putExtra("surpriseGift", "true"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Credit Limit for the day has been exhausted", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void twoPacksInARowAddUpInTheWallet() throws Exception {
        ClubKaramHomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), ClubKaramHomeActivity.class));
        RecyclerView burn = home.findViewById(R.id.rv_exclusive_rewards);
        // The wait lasts until the rewards list has an adapter and the shell_history view is gone,
        // so the convert tap comes after the screen has loaded.
        waitFor(() -> burn.getAdapter() != null && home.findViewById(R.id.shell_history).getVisibility() == View.GONE);
        home.findViewById(R.id.rl_convert_karam).performClick();
        KaramToRehlatActivity packs = Robolectric.buildActivity(KaramToRehlatActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = packs.findViewById(R.id.rv_wallet_history);
        RecyclerView.ViewHolder pack = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(pack, 0);
        pack.itemView.findViewById(R.id.tv_convert).performClick();
        // One pack takes 300 points from 1250, leaving 950. The dialog it shows is dismissed
        // before the same row is tapped again.
        waitFor(() -> serverPoints() == 1250 - 300 && ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        // the second pack, after the first one's dialog is closed
        pack.itemView.findViewById(R.id.tv_convert).performClick();
        // The second pack takes 300 more, 1250 − 600 leaves 650, and the wallet text must match
        // the total money the server now holds after both conversions.
        waitFor(() -> serverPoints() == 1250 - 600);
        double money = server.data.user(EMAIL).getAsJsonObject("money").get("COM").getAsDouble();
        TextView wallet = packs.findViewById(R.id.tv_karam);
        waitFor(() -> wallet.getText().toString().contains(com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(packs, money)));
    }
}
