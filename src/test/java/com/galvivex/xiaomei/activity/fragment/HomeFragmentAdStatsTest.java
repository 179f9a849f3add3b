/*
 * Checks that the connect ad's showing, finished view, tap on next and tap on close are each
 * counted once in the local UploadAdInfoModel row for ad 1, and that reloading the user uploads
 * those counts, after which the local pop count reads 0. The ServerRule trims the server's ad list
 * before the app starts. adDownloadCompletes then acts as the device's download service so the
 * image ad becomes available. The test polls the counts() row before tapping start and reads the
 * counts both locally and from the server's state JSON.
 */
package com.galvivex.xiaomei.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.ShadowGifViewUtils;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.model.UploadAdInfoModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Ad statistics: the connect ad's showings, finished views, taps and skips, counted and uploaded. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowGifViewUtils.class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // connecting checks the node over TLS on the stand-in server
public class HomeFragmentAdStatsTest {
    @Rule   // the connect ad is the downloaded image ad alone, running until 2038
    public ServerRule server = new ServerRule(data -> {
        // The hook edits the server's seeded data before it is served; ad_link must hold at least
        // two entries, or remove(1) throws.
        JSONArray ads = data.getJSONArray("ad_link");
        ads.remove(1);
        // end_time is pushed far ahead so the one remaining ad counts as current whenever the test
        // runs.
        ads.getJSONObject(0).put("end_time", 2147483000);
    });

    /**
     * Looks up the stats row whose it column is 1, the ad the rule keeps; it returns null until
     * the app has created that row, so callers check for null before reading a count.
     */
    private static UploadAdInfoModel counts() {
        List<UploadAdInfoModel> rows = UploadAdInfoModel.find(UploadAdInfoModel.class, "it = ?", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The device's download service: fetches the requested ad from the server and reports the download done. */
    private static void adDownloadCompletes() throws IOException {
        ShadowDownloadManager downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        // Polls until the app has queued exactly one download, so request 0 below is the ad.
        ServerRule.await(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));   // the first download's id
        // Copies the server's file for the requested path into the destination the app chose,
        // because the shadow download manager fetches nothing itself.
        Files.write(Path.of(request.getDestination().getPath()), AppFixture.serverFile(request.getUri().getPath()));
        // The status is set before the broadcast, so a receiver that queries the manager finds the
        // download finished.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Test
    public void adEventsAreCountedAndSentWhenTheUserIsLoadedAgain() throws IOException {
        MainActivity main = AppFixture.launchMain(null);
        adDownloadCompletes();
        // Waits for the connection object and for the stats row to exist with its ok field at 1;
        // counts() is called a second time only after the null check has passed.
        ServerRule.await(() -> MainActivity.connect != null && counts() != null && counts().getOk() == 1);

        HomeFragment.button_start.performClick();
        PopupWindow ad = HomeFragment.adsPop;
        assertTrue(ad.isShowing());
        WebView page = ad.getContentView().findViewById(R.id.advertising);
        // Reports the ad page as loaded through its WebViewClient, since the shadow WebView never
        // finishes a load on its own.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);   // watched to the end
        ad.getContentView().findViewById(R.id.next).performClick();
        ad.getContentView().findViewById(R.id.button_close).performClick();
        // Each action was done exactly once, so every counter must read 1; a 2 would mean an event
        // was recorded twice.
        UploadAdInfoModel counted = counts();
        assertEquals(1, counted.getPop());
        assertEquals(1, counted.getFinish());
        assertEquals(1, counted.getClick());
        assertEquals(1, counted.getClose());

        main.getUserInfo();   // the next time the app loads the user, it sends the counts
        ServerRule.await(() -> counts().getPop() == 0);   // sent, and counting starts again
        // The server keeps received counts under ad_counts, keyed by the ad id as a string, with
        // field names ending in _times.
        JSONObject sent = JSON.parseObject(server.server.state()).getJSONObject("ad_counts").getJSONObject("1");
        assertEquals(1, sent.getIntValue("pop_times"));
        assertEquals(1, sent.getIntValue("finish_times"));
        assertEquals(1, sent.getIntValue("click_times"));
        assertEquals(1, sent.getIntValue("close_times"));
    }
}
