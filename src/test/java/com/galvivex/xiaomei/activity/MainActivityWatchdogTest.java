/*
 * Runs MainActivity's two watchdog tasks by hand after fin() stops the app's own runs. ExpireTask
 * is expected to stop the VPN and refetch the user only when an expired user is on a paid node,
 * and to leave a renewed user or a free node alone. BanTask is expected to stop the VPN and
 * refetch on a ban, refetch without a stop when the ban is lifted, and show the shared-device
 * warning at most once a day. AppFixture.vpnStops is a counter, so each check compares against a
 * baseline.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.model.GetUserInfoModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Membership-expiry watchdog (ExpireTask) and ban / IP-record watchdog (BanTask). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityWatchdogTest {
    @Rule   // 香港 VIP 01 (102): a paid line open to every class
    public ServerRule server = new ServerRule(data -> data.getJSONArray("nodes").getJSONObject(1).put("node_class", 0));

    private static long now() {
        // Seconds, the unit the class_expire comparisons use.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void expiredUserOnPaidNodeIsStoppedAndRefetchPicksUpRenewal() {
        MainActivity main = AppFixture.launchMain(null);
        MainActivity.fin();   // the test runs the watchdog itself
        GetUserInfoModel stale = MainActivity.getUserInfoModel;
        // The seed user starts expired.
        assertTrue(stale.getClass_expire() < now());
        // Selects node 102 from the home screen through the line-selection helpers.
        SelectLineActivityTest.tapRecommended(SelectLineActivityTest.openFromHome(main), 102);
        AppFixture.settle();
        assertEquals(102, MainActivity.DefaultNodeModel.getIt());
        // 服务器上续费了，本地的用户信息还是过期的
        AppFixture.redeemCard(server, StartPageActivity.token, 1);
        long stops = AppFixture.vpnStops();

        main.new ExpireTask().run();
        ServerRule.await(() -> MainActivity.getUserInfoModel != stale);
        // Exactly one VPN stop for the expired user on a paid node, and the refetched model shows
        // class 1 with an expiry in the future.
        assertEquals(stops + 1, AppFixture.vpnStops());
        assertEquals(1, MainActivity.getUserInfoModel.getClass_());
        assertTrue(MainActivity.getUserInfoModel.getClass_expire() > now());

        GetUserInfoModel renewed = MainActivity.getUserInfoModel;
        main.new ExpireTask().run();
        AppFixture.settle();
        assertEquals(stops + 1, AppFixture.vpnStops());
        // With a current expiry, ExpireTask neither stops the VPN nor replaces the user object.
        assertSame(renewed, MainActivity.getUserInfoModel);
    }

    @Test
    public void freeDefaultNodeIsLeftRunningWhateverTheExpiry() {
        MainActivity main = AppFixture.launchMain(null);
        MainActivity.fin();
        // The launched default node is free.
        assertEquals(1, MainActivity.DefaultNodeModel.getFree());
        GetUserInfoModel user = MainActivity.getUserInfoModel;
        assertTrue(user.getClass_expire() < now());
        long stops = AppFixture.vpnStops();

        main.new ExpireTask().run();
        AppFixture.settle();
        assertEquals(stops, AppFixture.vpnStops());
        // An expired user on a free node causes no stop and no refetch.
        assertSame(user, MainActivity.getUserInfoModel);
    }

    @Test
    public void banStopsVpnAndRefetchesUserAndLiftingItRefetchesAgain() {
        MainActivity main = AppFixture.launchMain(AppFixture.signInSeedUser());
        MainActivity.fin();
        long stops = AppFixture.vpnStops();

        // Status -1 with reason "abuse" marks the seed user as banned on the server.
        server.server.setUserStatus(AppFixture.SEED_EMAIL, -1, 0, "abuse");
        main.new BanTask().run();
        ServerRule.await(() -> MainActivity.getUserInfoModel.getStatus() == -1);
        assertEquals(stops + 1, AppFixture.vpnStops());

        server.server.setUserStatus(AppFixture.SEED_EMAIL, 1, 0, "");
        main.new BanTask().run();
        ServerRule.await(() -> MainActivity.getUserInfoModel.getStatus() == 1);
        // Lifting the ban brings a refetch showing status 1 but no extra stop.
        assertEquals(stops + 1, AppFixture.vpnStops());
    }

    @Test
    public void sharedDeviceWarningShowsOncePerDay() {
        MainActivity main = AppFixture.launchMain(null);
        MainActivity.fin();
        // 另外三个账号在同一台设备上出现过
        for (String other : new String[]{"other-1", "other-2", "other-3"}) {
            // Three tourist accounts each record an IP on the test device ID, which is what the
            // warning counts.
            String t = AppFixture.post("/api/tourist", "1", "device_no", other).getJSONObject("data").getString("token");
            AppFixture.post("/api/ip/recordV6", t, "device_no", AppFixture.DEVICE_ID);
        }

        main.new BanTask().run();
        // Waits for a popup whose content has the know button, so an earlier popup is not mistaken
        // for the warning.
        ServerRule.await(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.know) != null);
        PopupWindow warning = latestPopup();
        assertTrue(warning.isShowing());
        warning.getContentView().findViewById(R.id.know).performClick();
        assertFalse(warning.isShowing());

        main.new BanTask().run();
        AppFixture.settle();
        // The same popup object, still hidden, means the second run on the same day showed no new
        // warning.
        assertSame(warning, latestPopup());
        assertFalse(warning.isShowing());
    }

    private static PopupWindow latestPopup() {
        // Robolectric keeps only the latest popup shown in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
