/*
 * Checks the update path: when /api/baseConfig reports a newer version_int, MainActivity downloads
 * the APK at android_addr into the external cache and starts an ACTION_VIEW installer intent. The
 * test scans all started activities for that intent, then compares the file name pattern and the
 * bytes against the stub server's APK.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** App update: a newer version_int in /api/baseConfig downloads android_addr and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {
    @Rule
    public ServerRule server = new ServerRule(data -> data.getJSONObject("base_config").put("version_int", 2));

    @Test
    public void newerServerVersionDownloadsApkAndOpensInstaller() throws Exception {
        AppFixture.launchMain(null);
        Application app = RuntimeEnvironment.getApplication();
        // One-element array, so the lambda can store the intent it finds.
        Intent[] install = new Intent[1];
        ServerRule.await(() -> {
            Intent i;
            // Drains every started activity on each poll, because other starts can come before the
            // installer intent.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
            }
            return install[0] != null;
        });

        assertEquals("application/vnd.android.package-archive", install[0].getType());
        String name = install[0].getData().getLastPathSegment();
        // Expected name: "xiaomei1.0" followed by one to three digits and ".apk".
        assertTrue(name, name.matches("xiaomei1\\.0\\d{1,3}\\.apk"));
        // Byte-for-byte equal to the stub server's APK, so the download was complete.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/www/download/app-update.apk")),
                Files.readAllBytes(new File(app.getExternalCacheDir(), name).toPath()));
    }
}
