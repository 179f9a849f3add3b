/*
 * Drives HomeFragment's two ad surfaces through MainActivity against the ServerRule server. The
 * first test reads the home Banner's adapter, calls getUserInfo to reload it and taps the shown
 * page to open WebViewActivity. The second taps start, which shows the connect ad as a PopupWindow
 * whose WebView keeps touches from the activity. That popup stays until the skip button, enabled
 * only after a countdown, closes it. Both tests read static fields of HomeFragment and
 * MainActivity that the app sets while starting.
 */
package com.galvivex.xiaomei.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.ShadowGifViewUtils;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.config.Config;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Ads: the home banner from /api/ads and the connect ad from /api/adLink. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowGifViewUtils.class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // connecting checks the node over TLS on the stand-in server
public class HomeFragmentAdsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void bannerShowsServerAdsOnceAfterRefreshAndTapOpensAdPage() {
        MainActivity main = AppFixture.launchMain(null);
        Banner banner = main.findViewById(R.id.banner);
        // Waits for the first adapter before reading it; the server lists two ads, the first with
        // the ad1 image under Config.url.
        ServerRule.await(() -> banner.getAdapter() != null);
        BannerAdapter first = banner.getAdapter();
        assertEquals(2, banner.getRealCount());
        assertEquals(Config.url + "/img/ad1.png", first.getData(0));

        // 每次刷新用户信息都会重新加载首页广告
        main.getUserInfo();
        // A new adapter instance, compared by identity, shows the reload happened even though the
        // data is the same.
        ServerRule.await(() -> banner.getAdapter() != first);
        MainActivity.fin();
        // Still two pages after the reload: the ads replace the old set instead of being added to
        // it.
        assertEquals(2, banner.getRealCount());

        // Lets the banner lay out its pages so a view holder exists for the current item.
        ShadowLooper.idleMainLooper();
        // The ViewPager2's first child is its internal RecyclerView, the only route here to the
        // page views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView;
        page.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Config.url + "/wap/share.html", opened.getStringExtra("url"));
    }

    @Test
    public void freeUserConnectingGetsWebAdThatBlocksTouchesUntilSkipped() {
        MainActivity main = AppFixture.launchMain(null);
        // Start is tapped only once MainActivity.connect is set.
        ServerRule.await(() -> MainActivity.connect != null);

        HomeFragment.button_start.performClick();
        PopupWindow ad = HomeFragment.adsPop;
        assertTrue(ad.isShowing());
        // 图片广告还没下载完，只剩网页广告
        WebView page = ad.getContentView().findViewById(R.id.advertising);
        assertEquals(Config.url + "/wap/faq.html", shadowOf(page).getLastLoadedUrl());
        // A down event at (10, 10) is sent to the activity; false means the activity did not
        // handle it while the ad is up.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(main.dispatchTouchEvent(tap));

        TextView skip = ad.getContentView().findViewById(R.id.button_close);
        // the WebView reports the page loaded: the skip countdown starts
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Runs the work posted by onPageFinished without advancing the clock, so skip is still
        // disabled.
        ShadowLooper.idleMainLooper();
        assertFalse(skip.isClickable());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);   // lowest_second
        assertTrue(skip.isClickable());
        skip.performClick();
        // Skipping dismisses the popup.
        assertFalse(ad.isShowing());
        // the ad does not hold up the connection: the node check goes on to ask for VPN consent
        ServerRule.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
    }
}
