/*
 * Covers HomeFragment's routing mode buttons, the icon grid, the free-user notice, the coupon icon
 * and the restore of a remembered line, each through a fresh MainActivity from AppFixture. home()
 * finds the fragment among the activity's fragments. Tests then click its views and read its
 * static fields, SharedPreferences and AppFixture counters such as vpnStops. Server data is shaped
 * through server.server calls before the activity launches.
 */
package com.galvivex.xiaomei.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.HomePosterModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Home screen: routing mode buttons, icon grid from /api/indexIcon, renewal notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Scans the support fragment manager's fragments and returns the first HomeFragment.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        // With no HomeFragment attached, this fails the test with a message instead of a later
        // null pointer.
        throw new AssertionError("no HomeFragment");
    }

    @Test
    public void modeButtonsSaveRoutingModeStopVpnAndShowAppListOnlyForPerAppMode() {
        MainActivity main = AppFixture.launchMain(null);
        HomeFragment home = home(main);
        // A fresh launch starts in mode 1, the mode the whole button selects later on.
        assertEquals(1, HomeFragment.type);
        // The stop count is taken before any click, so only the increases caused by the clicks are
        // compared.
        long stops = AppFixture.vpnStops();

        home.slayer.performClick();
        // slayer selects mode 3, saves it under Connectionmode, hides the app list and stops the
        // VPN once.
        assertEquals(3, HomeFragment.type);
        assertEquals(3, main.getSharedPreferences("Connectionmode", 0).getInt("Connectionmode", 0));
        assertEquals(View.GONE, home.btnApplist.getVisibility());
        assertEquals(stops + 1, AppFixture.vpnStops());

        home.capacity.performClick();
        // capacity selects mode 2, the only mode that shows the app list.
        assertEquals(2, HomeFragment.type);
        assertEquals(View.VISIBLE, home.btnApplist.getVisibility());
        assertEquals(stops + 2, AppFixture.vpnStops());

        home.whole.performClick();
        assertEquals(1, main.getSharedPreferences("Connectionmode", 0).getInt("Connectionmode", 0));
        assertEquals(View.GONE, home.btnApplist.getVisibility());
        assertEquals(stops + 3, AppFixture.vpnStops());
        // 再点当前模式不会断开
        home.whole.performClick();
        assertEquals(stops + 3, AppFixture.vpnStops());
    }

    @Test
    public void iconGridOpensServerLinksAndFreeUserNoticeLeadsToShop() {
        HomePosterModel dropped = new HomePosterModel();   // an icon of an earlier start that the server no longer lists
        dropped.setIds(99);
        dropped.setTitle("旧图标");
        dropped.setLink(Config.url + "/wap/old.html");
        // Saved before launch so it sits in the local store; the server lists three icons, so a
        // count of exactly 3 shows the dropped icon is not listed.
        dropped.save();
        MainActivity main = AppFixture.launchMain(null);
        HomeFragment home = home(main);
        RecyclerView icons = home.getView().findViewById(R.id.recyclerPoster);
        ServerRule.await(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, HomeFragment.LinPoster.getVisibility());

        // Lets the RecyclerView lay out so the view holder at position 0 exists.
        ShadowLooper.idleMainLooper();
        icons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first icon opens its link as an ACTION_VIEW intent with the link as data, not inside
        // WebViewActivity.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Config.url + "/wap/faq.html", opened.getDataString());

        // 免费用户：首页显示续费提示，点它去购买页
        assertEquals(View.VISIBLE, HomeFragment.notice1.getVisibility());
        HomeFragment.notice1.performClick();
        // The notice switches MainActivity's pager to index 1 instead of starting an activity.
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
    }

    // 有可用优惠券（这里两张）时首页显示优惠券图标
    @Test
    public void couponIconShowsWhenTheUserHasUsableCoupons() {
        String token = AppFixture.signInSeedUser();
        // Coupons are granted after sign-in but before launch, so the user data loaded at start
        // already includes them.
        server.server.grantCoupon(AppFixture.SEED_EMAIL, 2);
        MainActivity main = AppFixture.launchMain(token);
        assertEquals(View.VISIBLE, home(main).getView().findViewById(R.id.couponTip).getVisibility());
    }

    @Test
    public void rememberedPaidLineIsRestoredOnNextStartForMember() {
        String token = AppFixture.signInSeedUser();
        // Redeeming a card first makes the seed user a member, the case this test covers.
        AppFixture.redeemCard(server, token, 1);
        MainActivity first = AppFixture.launchMain(token);
        first.getSharedPreferences("user", 0).edit().putString("lastNode", "103").commit();   // as SelectLineActivity saves it

        AppFixture.reset();   // the app process ends; the node database and preferences stay
        AppFixture.launchMain(token);
        // The expected name is read from stored node 103, so the check holds whatever the server
        // calls that line.
        String name = AppFixture.node(103).getName();
        // Both the default node model and the line label must reach 103; waiting on both covers
        // the background restore.
        ServerRule.await(() -> MainActivity.DefaultNodeModel.getIt() == 103 && name.equals(HomeFragment.line.getText().toString()));
    }
}
