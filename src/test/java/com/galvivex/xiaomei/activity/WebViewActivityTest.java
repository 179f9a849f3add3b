package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.config.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The reveal extra is set to "NotShow", as the activity under test receives it from the app.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "常见问题").putExtra("reveal", "NotShow");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    // 页面里的链接经 WebUrlIntercept 分流——page:// 开对应页面，in:// 改写后在新的内置浏览器打开，普通链接原地加载
    @Test
    public void linksAreRoutedByWebUrlIntercept() {
        // The token is fixed beforehand so the ticket URL can be asserted exactly.
        StartPageActivity.token = "tok";
        WebViewActivity web = open(Config.url + "/wap/faq.html");
        WebView wv = web.findViewById(R.id.wv);
        WebViewClient client = Shadows.shadowOf(wv).getWebViewClient();

        // shouldOverrideUrlLoading is called directly, and each link's effect is read from the
        // activity and WebView shadows.
        client.shouldOverrideUrlLoading(wv, "page://other");
        assertEquals(PCDownloadActivity.class.getName(), Shadows.shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        client.shouldOverrideUrlLoading(wv, "page://ticket");
        Intent ticket = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals(Config.url + "/wap/ticket.html?token=tok", ticket.getStringExtra("url"));

        client.shouldOverrideUrlLoading(wv, "in://https_example.com/a?dktitle=T");
        Intent in = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals("https://example.com/a?dktitle=T", in.getStringExtra("url"));
        assertEquals("T", in.getStringExtra("title"));

        client.shouldOverrideUrlLoading(wv, Config.url + "/wap/service.html");
        // A plain link starts no activity, and the WebView's last loaded URL shows it was loaded
        // in place.
        assertNull(Shadows.shadowOf(web).getNextStartedActivity());
        assertEquals(Config.url + "/wap/service.html", Shadows.shadowOf(wv).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(wv, "tel:10086");   // a link with no host goes on like any other
        assertEquals("tel:10086", Shadows.shadowOf(wv).getLastLoadedUrl());
    }
}
