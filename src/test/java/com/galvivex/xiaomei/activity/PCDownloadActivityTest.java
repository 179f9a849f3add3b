/*
 * Checks that PCDownloadActivity shows the short_url from StartPageActivity.webviewmodel and that
 * its "go to site" view opens that address with an ACTION_VIEW intent.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PCDownloadActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    // 显示配置里的电脑版短地址，"去官网"用浏览器打开 http://<short_url>
    @Test
    public void showsShortUrlAndOpensItInTheBrowser() {
        AppFixture.launcherState();
        // launcherState loads webviewmodel, so the expected address is read from it rather than
        // written into the test.
        String shortUrl = StartPageActivity.webviewmodel.getShort_url();
        PCDownloadActivity pc = Robolectric.buildActivity(PCDownloadActivity.class).setup().get();
        assertEquals(shortUrl, ((TextView) pc.findViewById(R.id.tvUrl)).getText().toString());

        pc.findViewById(R.id.tvgotoweb).performClick();
        // The click starts the browser intent at once, so no await is needed.
        Intent browser = Shadows.shadowOf(pc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://" + shortUrl, browser.getDataString());
    }
}
