/*
 * Tests the start button's three outcomes on HomeFragment. If the node accepts the user, VPN
 * consent is asked and MyVPNService starts only after RESULT_OK. If the server has disabled the
 * user, an upgrade popup appears and nothing starts. If the node's port is closed, the node is
 * stored with grade 1 and a tip popup leads to SelectLineActivity.
 * ShadowVpnService.setPrepareResult decides whether VpnService.prepare returns a consent intent,
 * and each test waits on the app's background work with ServerRule.await.
 */
package com.galvivex.xiaomei.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.ShadowGifViewUtils;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.tools.vpn.MyVPNService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Connect, up to the device: the start button checks the node on its port on the server
 * (NodeCheck), then asks for VPN consent and starts MyVPNService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the stand-in node answers TLS through the JDK's provider
public class HomeFragmentConnectTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns the newest PopupWindow the application has shown, or null if none has been shown, so
     * callers check for null first.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void nodeAcceptsUserSoConsentIsAskedAndVpnServiceStarts() {
        MainActivity main = AppFixture.launchMain(null);
        Intent consent = new Intent("android.net.vpn.SETUP_VPN");
        // A non-null prepare result means consent is still needed, so the app must launch this
        // intent for a result before any service starts.
        ShadowVpnService.setPrepareResult(consent);

        HomeFragment.button_start.performClick();
        ServerRule.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(consent.getAction(), asked.intent.getAction());
        // No service has started while the consent result is pending.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // Delivers RESULT_OK for the consent intent, which is what lets the app start
        // MyVPNService.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyVPNService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void nodeRefusingUserShowsUpgradePopupAndStartsNothing() {
        MainActivity main = AppFixture.launchMain(AppFixture.signInSeedUser());
        // A null prepare result means consent is already given, so only the node's refusal can
        // keep the service from starting here.
        ShadowVpnService.setPrepareResult(null);
        // 服务器上已停用，本地还不知道：节点回 NotAuthorized
        server.server.setUserStatus(AppFixture.SEED_EMAIL, -1, 0, "abuse");

        HomeFragment.button_start.performClick();
        // Waits for a popup that actually contains the recharge button, not just for any latest
        // popup.
        ServerRule.await(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.recharge) != null);
        Button upgrade = latestPopup().getContentView().findViewById(R.id.recharge);
        assertEquals(main.getString(R.string.update), upgrade.getText().toString());
        // Neither a service start nor an activity for result happened after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
    }

    @Test
    public void unreachableNodeIsMarkedWeakAndUserAskedToPickAnotherLine() {
        MainActivity main = AppFixture.launchMain(null);
        // The default node's id is read before its removal so the stored node can be looked up
        // afterwards.
        long id = MainActivity.DefaultNodeModel.getIt();
        server.server.removeNode(id);   // its port closes

        HomeFragment.button_start.performClick();
        // Waiting on the stored node's grade, 1 for the failed node, keeps the test from racing
        // the background check.
        ServerRule.await(() -> AppFixture.node(id).getGrade() == 1);
        AppFixture.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        latestPopup().getContentView().findViewById(R.id.background).performClick();   // the tip leads to the line list
        assertEquals(SelectLineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
