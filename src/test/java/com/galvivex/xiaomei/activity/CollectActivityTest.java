package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.ShadowGifViewUtils;
import com.galvivex.xiaomei.model.CollectModel;
import com.galvivex.xiaomei.tools.vpn.MyVPNService;

import org.junit.Before;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J15 favourite nodes: the list hides recharge-only lines of the user's class; a row connects, its button deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the reconnect checks the node over TLS on the stand-in server
public class CollectActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;

    @Before
    public void setUp() {
        AppFixture.reset();
        String token = AppFixture.signInSeedUser();
        AppFixture.redeemCard(server, token, 1);   // a VIP who never paid money (recharge 0)
        main = AppFixture.launchMain(token);
        // 收藏：充值专线（VIP 级，对未充值的 VIP 隐藏）、VIP 线路、免费线路
        collect("{\"id\":106,\"name\":\"日本 充值专线\",\"country_id\":2,\"node_class\":1,\"vip_name\":\"VIP\",\"only_recharge_show\":1}");
        collect("{\"id\":102,\"name\":\"香港 VIP 01\",\"country_id\":1,\"node_class\":1,\"vip_name\":\"VIP\"}");
        collect("{\"id\":101,\"name\":\"免费线路 香港\",\"country_id\":1,\"node_class\":0,\"is_free\":1}");
    }

    private static void collect(String json) {
        CollectModel.savecollectNode(JSON.parseObject(json, CollectModel.class));
    }

    private static List<Integer> stored() {
        List<Integer> ids = new ArrayList<>();
        for (CollectModel c : CollectModel.listAll(CollectModel.class)) {
            ids.add(c.getIt());
        }
        return ids;
    }

    private static RecyclerView rows(CollectActivity screen) {
        ShadowLooper.idleMainLooper();
        return screen.findViewById(R.id.info);
    }

    @Test
    public void tappingFavouriteMakesItDefaultRemembersItAndReconnects() {
        ShadowVpnService.setPrepareResult(null);   // VPN consent given on an earlier connect
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals(2, rows(screen).getAdapter().getItemCount());
        long stops = AppFixture.vpnStops();

        rows(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(102, MainActivity.DefaultNodeModel.getIt());
        assertEquals(stops + 1, AppFixture.vpnStops());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertEquals("102", main.getSharedPreferences("user", 0).getString("lastNode", null));
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(MyVPNService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheShownRowNotTheHiddenOneBeforeIt() {
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();

        rows(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        assertEquals(List.of(106, 101), stored());
        assertEquals(1, rows(screen).getAdapter().getItemCount());
    }
}
