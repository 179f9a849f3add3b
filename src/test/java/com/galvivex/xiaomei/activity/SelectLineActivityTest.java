/*
 * Covers SelectLineActivity opened from the home screen's line name. A member taps paid node 103,
 * which must become MainActivity.DefaultNodeModel and stop the VPN once. After 400 ms of looper
 * time, the screen must finish, store "103" as lastNode and start MyVPNService once the node check
 * passes. A tourist must see only non-free nodes in the expandable list and never node 106.
 * Tapping node 102 must only open the recharge popup, leaving the default node, the activity and
 * lastNode untouched. A free row rebound to another line must stop updating its countdown.
 * openFromHome and tapRecommended are package-static so other tests can reuse them.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.xiaomei.Adapter.FreeLoadAdapter;
import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.ShadowGifViewUtils;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.tools.vpn.MyVPNService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import java.util.concurrent.TimeUnit;

/** Node selection: a tap checks the user's class, makes the node the default and reconnects through it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the reconnect checks the node over TLS on the stand-in server
public class SelectLineActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the line list the way the home screen's line name does. */
    static SelectLineActivity openFromHome(MainActivity main) {
        // HomeFragment.line is a static view, so this only works after launchMain has built the
        // home fragment.
        HomeFragment.line.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLineActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SelectLineActivity.class, open).setup().get();
    }

    /** Taps the node with this id in the recommend group, which the screen opens expanded. */
    static void tapRecommended(SelectLineActivity select, long id) {
        ExpandableListView list = select.findViewById(R.id.selectload);
        ExpandableListAdapter lines = list.getExpandableListAdapter();
        // child stays -1 when the id is absent, and the assertion then fails with the node id in
        // its message; if an id repeats, the later position wins.
        int child = -1;
        for (int i = 0; i < lines.getChildrenCount(0); i++) {
            if (((GetSecondNodeModel) lines.getChild(0, i)).getIt() == id) {
                child = i;
            }
        }
        assertTrue("node " + id + " not recommended", child >= 0);
        // The flat position is 1 + child because position 0 is group 0's header, and the expanded
        // group's children follow it directly.
        list.performItemClick(null, 1 + child, 0);
    }

    @Test
    public void memberPicksPaidLineWhichBecomesDefaultIsRememberedAndConnects() {
        String token = AppFixture.signInSeedUser();
        // Redeeming a card for the seed user before launch gives the account access to the paid
        // node tapped below.
        AppFixture.redeemCard(server, token, 1);
        MainActivity main = AppFixture.launchMain(token);
        ShadowVpnService.setPrepareResult(null);   // VPN consent given on an earlier connect
        SelectLineActivity select = openFromHome(main);
        // The stop count is read before the tap, so the assertion checks that the tap causes
        // exactly one stop.
        long stops = AppFixture.vpnStops();

        tapRecommended(select, 103);
        assertEquals(103, MainActivity.DefaultNodeModel.getIt());
        assertEquals(stops + 1, AppFixture.vpnStops());

        // 400 ms of main-looper time lets the delayed finish and the lastNode write run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(select.isFinishing());
        assertEquals("103", main.getSharedPreferences("user", 0).getString("lastNode", null));
        // 自动重连到新线路：节点检测通过后启动 VPN 服务
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(MyVPNService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void freeUserSeesNoHiddenLinesAndTappingPaidLineOnlyOffersUpgrade() {
        // A null token launches as a tourist, the free user whose restricted view is checked here.
        MainActivity main = AppFixture.launchMain(null);
        // The reference is kept so the test can later prove the tap left the very same default
        // node in place.
        GetSecondNodeModel before = MainActivity.DefaultNodeModel;
        SelectLineActivity select = openFromHome(main);
        ExpandableListAdapter lines = ((ExpandableListView) select.findViewById(R.id.selectload)).getExpandableListAdapter();
        for (int g = 0; g < lines.getGroupCount(); g++) {
            for (int c = 0; c < lines.getChildrenCount(g); c++) {
                GetSecondNodeModel n = (GetSecondNodeModel) lines.getChild(g, c);
                assertEquals(0, n.getFree());                  // free lines are in the free list only
                assertNotEquals(106, n.getIt());               // recharge-only line hidden from a user who never paid
            }
        }

        tapRecommended(select, 102);
        // The popup is read from the application shadow, which tracks the most recent PopupWindow
        // shown anywhere.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.recharge) != null);
        // The same 400 ms as the member test shows that no delayed selection or finish happens
        // later either.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(before, MainActivity.DefaultNodeModel);
        assertFalse(select.isFinishing());
        assertNull(main.getSharedPreferences("user", 0).getString("lastNode", null));
    }

    @Test
    public void aFreeLineRowShownAgainForAnotherLineDropsTheCountdownItRan() throws Exception {
        // Adds node 107 with is_free 1 and stop_timestamp one hour ahead (current epoch seconds +
        // 3600), so its free-list row shows a remaining-time countdown.
        server.server.putNode("{\"id\": 107, \"name\": \"免费线路 日本\", \"name_en\": \"Free JP\", \"info\": \"限时\", \"info_en\": \"limited\","
                + " \"country_id\": 1, \"vip_name\": \"\", \"node_class\": 0, \"is_free\": 1, \"is_rabbit\": 0, \"sort\": 7,"
                + " \"only_recharge_show\": 0, \"node_limit\": 0, \"stop_timestamp\": " + (System.currentTimeMillis() / 1000 + 3600)
                + ", \"port\": 18107, \"latency\": 40}");
        SelectLineActivity select = openFromHome(AppFixture.launchMain(null));
        RecyclerView free = select.findViewById(R.id.isfree);
        FreeLoadAdapter lines = (FreeLoadAdapter) free.getAdapter();
        // counting ends at node 107's position; other ends at the last position holding any other
        // line.
        int counting = -1, other = -1;
        for (int i = 0; i < lines.getItemCount(); i++) {
            if (lines.getData().get(i).getIt() == 107) counting = i; else other = i;
        }
        RecyclerView.ViewHolder row = free.getChildViewHolder(AppFixture.row(free, counting));
        TextView info = row.itemView.findViewById(R.id.info);
        assertTrue(info.getText().toString().startsWith("剩余时间"));

        // Rebinding the holder that showed node 107 to another line reproduces recycling; the text
        // is captured right after.
        lines.onBindViewHolder((BaseViewHolder) row, other);   // the list reuses the row for the other line
        String shown = info.getText().toString();
        // 61 seconds of main-looper time gives any tick left over from node 107's countdown the
        // chance to overwrite the row, which the assertion rules out.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(shown, info.getText().toString());
    }
}
