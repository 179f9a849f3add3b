/*
 * Checks what MainActivity shows once the seed user is loaded: the welfare popup, the coupon
 * WebView loading the grant page, and the announcement badge on the last tab. Opening that tab is
 * expected to clear the badge and store a read timestamp. The tab helper here is also used by the
 * three-tab variant.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.config.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Welfare popup, announcement badge and coupon overlay after the user loads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNoticeTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The bottom navigation's item view at this index. */
    static ViewGroup tab(MainActivity main, int index) {
        // The menu view holding one item view per tab is nav_view's first child; index counts tabs
        // from zero.
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(R.id.nav_view)).getChildAt(0);
        return (ViewGroup) menu.getChildAt(index);
    }

    @Test
    public void newUserSeesWelfareCouponOverlayAndBadgeUntilOpeningLastTab() {
        MainActivity main = AppFixture.launchMain(null);
        // The badge view appears only after the announcements load, so waiting on it also means
        // the user has loaded.
        ServerRule.await(() -> tab(main, 3).findViewById(R.id.tv_msg_count) != null);

        // Only the latest popup is checked, so the welfare popup must be the last one shown.
        PopupWindow welfare = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(welfare.isShowing());
        assertEquals("新人福利", welfare.getContentView().findViewById(R.id.background).getContentDescription());
        // 新用户有新人券：透明层加载领券页
        assertEquals(1, MainActivity.haveCoupon);
        // coupon is cast to WebView so its shadow can report the last loaded URL.
        assertEquals(Config.url + "/wap/grant.html", shadowOf((WebView) main.coupon).getLastLoadedUrl());

        tab(main, 3).performClick();
        // Opening the tab removes the badge, moves the pager to that tab and stores a non-zero
        // timestampR.
        assertNull(tab(main, 3).findViewById(R.id.tv_msg_count));
        assertEquals(3, MainActivity.viewPager.getCurrentItem());
        assertNotEquals("0", main.getSharedPreferences("user", 0).getString("timestampR", "0"));
    }
}
