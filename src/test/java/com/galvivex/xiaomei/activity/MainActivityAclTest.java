/*
 * Checks how MainActivity handles the routing rule file bypass-lan-china.acl in the app data dir.
 * When the config's acl_version changes, the server's acl.acl is expected to replace the file, and
 * the new version is recorded in the "acl_version" preferences. When the download fails, the
 * bundled asset copy and version "1" are expected to stay, and no thread should crash.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Split-mode rules: a changed acl_version replaces the bundled ACL with the server's /acl.acl. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAclTest {
    @Rule
    public ServerRule server = new ServerRule(data -> data.getJSONObject("base_config").put("acl_version", "2"));

    @Test
    public void newAclVersionDownloadsServerRulesOverBundledOnes() throws Exception {
        AppFixture.launchMain(null);
        Application app = RuntimeEnvironment.getApplication();
        // The version is polled rather than the file, so the file comparison runs only after the
        // version has been stored.
        ServerRule.await(() -> "2".equals(app.getSharedPreferences("acl_version", 0).getString("acl_version", "1")));

        Path acl = Path.of(app.getApplicationInfo().dataDir, "bypass-lan-china.acl");
        assertEquals(Files.readString(Path.of("stubs/server/www/acl.acl")), Files.readString(acl));
    }

    @Test
    public void aFailedRuleDownloadKeepsTheBundledRulesAndTheApp() throws Exception {
        AppFixture.launcherState();
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Collects uncaught exceptions from any thread, so a crash on the download thread ends up
        // in crashes instead of going unnoticed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Only the activity build runs offline, so the download started during setup fails.
            AppFixture.offline(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
            Thread.sleep(500);   // the download's own thread
        } finally {
            // Restored in finally so the handler does not outlive this test even if the build
            // throws.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals(List.of(), crashes);
        // The "1" default also covers a version that was never written; either way no new version
        // was recorded.
        assertEquals("1", app.getSharedPreferences("acl_version", 0).getString("acl_version", "1"));
        Path acl = Path.of(app.getApplicationInfo().dataDir, "bypass-lan-china.acl");
        assertEquals(Files.readString(Path.of("src/main/assets/acl/bypass-lan-china.acl")), Files.readString(acl));
    }
}
