package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.config.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** With charge 0 (no shop tab: Home, Earn, My). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNoticeThreeTabTest {
    @Rule
    public ServerRule server = new ServerRule(data -> data.getJSONObject("base_config").put("charge", 0));

    // 公告徽章仍在最后一个标签上
    @Test
    public void badgeOnLastOfThreeTabsClearsWhenOpened() {
        MainActivity main = AppFixture.launchMain(null);
        // Reuses the tab helper from MainActivityNoticeTest; index 2 is the last tab here.
        ServerRule.await(() -> MainActivityNoticeTest.tab(main, 2).findViewById(R.id.tv_msg_count) != null);

        MainActivityNoticeTest.tab(main, 2).performClick();
        assertNull(MainActivityNoticeTest.tab(main, 2).findViewById(R.id.tv_msg_count));
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
    }

    // 网页里的 page://earn 打开赚钱页，page://buy（没有购买页）不换页，page://my 打开我的
    @Test
    public void webLinksOpenTheirTabs() {
        MainActivity main = AppFixture.launchMain(null);
        // Opens a web page with the url and title extras WebViewActivity reads; the empty title is
        // enough for the test.
        Intent page = new Intent(main, WebViewActivity.class).putExtra("url", Config.url + "/wap/faq.html").putExtra("title", "");
        WebView wv = Robolectric.buildActivity(WebViewActivity.class, page).setup().get().findViewById(R.id.wv);
        // The test calls the client the activity installed directly, as the WebView would on a
        // link click.
        WebViewClient client = Shadows.shadowOf(wv).getWebViewClient();

        client.shouldOverrideUrlLoading(wv, "page://earn");
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        client.shouldOverrideUrlLoading(wv, "page://buy");
        // Still 1 from the earlier earn link, so the buy link changed nothing.
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        client.shouldOverrideUrlLoading(wv, "page://my");
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
    }
}
