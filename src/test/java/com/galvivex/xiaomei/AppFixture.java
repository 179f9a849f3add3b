package com.galvivex.xiaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Accounts and UI steps shared by the shop and earnings job tests. */
public final class AppFixture {
    public static final String DEMO = "demo@example.com";
    public static final String DEMO_PASS = "demo12345";

    private AppFixture() {
    }

    /** Calls the stand-in server directly (as a second client) and returns the envelope. */
    public static JSONObject api(String path, String token, Object... kv) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i + 1 < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
            HttpURLConnection c = (HttpURLConnection) new URL(Config.url + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs the seed account in and makes the app use its token, as LoginActivity leaves it. */
    public static String loginDemo() {
        JSONObject r = api("/api/login", null, "email", DEMO, "passwd", DEMO_PASS);
        assertEquals(0, r.getIntValue("errorCode"));
        return use(r.getJSONObject("data").getString("token"));
    }

    /** A fresh tourist account for this device number, invited by the code if not empty; the app uses its token. */
    public static String tourist(String device, String inviteCode) {
        JSONObject r = api("/api/tourist", null, "device_no", device, "code", inviteCode);
        return use(r.getJSONObject("data").getString("token"));
    }

    /** The invitation code of the user with this token. */
    public static String inviteCode(String token) {
        return api("/api/invite/inviteInfo", token).getJSONObject("data").getString("invitation");
    }

    /** An order the user with this token places for a plan, paid by the test's own hook call. */
    public static long buyPaid(ServerRule rule, String token, int vipId, int shopId) {
        long order = api("/api/shop/buyTwo", token, "vip_id", vipId, "shop_id", shopId, "user_coupon_id", 0).getLongValue("data");
        assertTrue(rule.server.markOrderPaid(order));
        return order;
    }

    private static String use(String token) {
        StartPageActivity.token = token;
        StartPageActivity.Bhttp = true;
        return token;
    }

    /** The user's record in the server's state() snapshot. */
    public static JSONObject serverUser(ServerRule rule, String email) {
        for (Object o : JSON.parseObject(rule.server.state()).getJSONArray("users")) {
            if (email.equals(((JSONObject) o).getString("email"))) return (JSONObject) o;
        }
        return null;
    }

    /**
     * Starts the app the way a launch with a saved token does: StartPageActivity loads the
     * configuration and opens MainActivity, which loads the user and broadcasts to its tabs.
     */
    public static MainActivity launchMain(String token) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("token", token).commit();
        MainActivity.getUserInfoModel = null;
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ServerRule.await(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null);
        Intent main = Shadows.shadowOf(start).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ServerRule.await(() -> MainActivity.getUserInfoModel != null);
        return activity;
    }

    /** Stops the watchdog executors MainActivity schedules, so they do not outlive the test. */
    public static void stopMain() {
        MainActivity.fin();
    }

    /** The latest dialog still showing that holds a view with this id. */
    public static Dialog dialogWith(int viewId) {
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog with view " + viewId);
    }

    /** Taps the view showing exactly this text in the latest dialog still showing that has one. */
    public static void clickInDialog(String text) {
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isShowing()) continue;
            View v = withText(shown.get(i).getWindow().getDecorView(), text);
            if (v != null) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The bound view of the row at this position of a RecyclerView, laid out tall enough to hold it. */
    public static View row(RecyclerView list, int position) {
        ServerRule.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at this position of a RecyclerView. */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drags a list that shows its last row upwards past the load-more distance and lets go. */
    public static void pullUp(RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        View refresh = list;
        do {   // the enclosing pull-to-refresh layout, in whose coordinates the drag is given
            x += refresh.getLeft();
            y += refresh.getTop();
            refresh = (View) refresh.getParent();
        } while (!(refresh instanceof RefreshLayout));
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    public static String latestToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
