/*
 * Installs two launcher apps into Robolectric's package manager, launches MainActivity, and turns
 * on per-app routing with the capacity button. It then opens AppListActivity from HomeFragment and
 * checks its two GridViews: appA holds the selected apps and appB the others. Each tap moves one
 * app to the other grid, rewrites MainActivity.speed in appA's order, and raises
 * AppFixture.vpnStops by exactly one. The rule's edit names Telegram as the server's default app,
 * and that name matches the label given to the first installed package.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.model.AppInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Per-app routing: the server's default apps come pre-selected; taps move apps and rebuild MainActivity.speed. */
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    @Rule
    public ServerRule server = new ServerRule(data -> data.getJSONObject("base_config").put("intelligent_app_name", "Telegram"));

    /**
     * Registers the package and also a ResolveInfo for the MAIN/LAUNCHER intent. nonLocalizedLabel
     * supplies the name that AppInfo.getName() later shows in the grids.
     */
    private static void install(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /**
     * Joins the adapter's item names with commas in adapter order, and gives "" for an empty
     * adapter. For example, items Telegram then Maps give "Telegram,Maps".
     */
    private static String names(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            b.append(b.length() == 0 ? "" : ",").append(((AppInfo) grid.getAdapter().getItem(i)).getName());
        }
        return b.toString();
    }

    @Test
    public void perAppModeListsInstalledAppsWithServerDefaultSelectedAndTapsMoveThem() {
        install("org.telegram.messenger", "Telegram");
        install("com.example.maps", "Maps");
        MainActivity main = AppFixture.launchMain(null);
        HomeFragment home = null;
        // Scans the fragment manager's fragments for the HomeFragment, keeping the last match. If
        // none is found, home stays null and the click below throws.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }

        home.getView().findViewById(R.id.capacity).performClick();
        // MainActivity.speed is filled after the server reply is handled on the main looper, so
        // the test waits for a non-empty list instead of reading it right after the click.
        ServerRule.await(() -> MainActivity.speed != null && !MainActivity.speed.isEmpty());
        assertEquals(List.of("org.telegram.messenger"), MainActivity.speed);

        home.btnApplist.performClick();
        // getNextStartedActivity consumes the recorded intent. Robolectric does not start the
        // activity itself, so the test builds it from that intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), open.getComponent().getClassName());
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, open).setup().get();
        GridView selected = list.findViewById(R.id.appA);
        GridView others = list.findViewById(R.id.appB);
        assertEquals("Telegram", names(selected));
        assertEquals("Maps", names(others));
        // A baseline is taken because earlier steps may already have stopped the VPN. Only the
        // increase from this point is asserted.
        long stops = AppFixture.vpnStops();

        // Child 0 of appB is Maps, so appA becomes "Telegram,Maps", speed gains the Maps package
        // after Telegram's, and the stop count rises from stops to stops + 1.
        others.performItemClick(others.getChildAt(0), 0, 0);
        assertEquals("Telegram,Maps", names(list.findViewById(R.id.appA)));
        assertEquals(Arrays.asList("org.telegram.messenger", "com.example.maps"), MainActivity.speed);
        assertEquals(stops + 1, AppFixture.vpnStops());

        // Child 0 of appA is still Telegram, so it moves back to appB and speed keeps only the
        // Maps package.
        selected.performItemClick(selected.getChildAt(0), 0, 0);
        assertEquals("Maps", names(list.findViewById(R.id.appA)));
        assertEquals("Telegram", names(list.findViewById(R.id.appB)));
        assertEquals(List.of("com.example.maps"), MainActivity.speed);
        assertEquals(stops + 2, AppFixture.vpnStops());
    }
}
