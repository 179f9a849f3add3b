/*
 * Drives the app in Robolectric tests. reset clears the static state the app keeps across screens.
 * launcherState and launchMain bring the app to the state the launcher leaves, and settle waits
 * until HTTP calls and main-looper work are done. The server helpers call Config.url directly
 * through HttpURLConnection, as a second client next to the app's OkGo calls, and useToken stores
 * the token they get where the app reads it. The UI helpers find dialogs, texts and RecyclerView
 * rows and tap or drag them, idling the main looper so that work posted by a tap runs before the
 * test checks.
 */
package com.galvivex.xiaomei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.activity.LoginActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.WebViewModel;
import com.galvivex.xiaomei.tools.AkGo;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.TCPClient;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Test support: the app's start (from the launcher to a loaded MainActivity, or only the state the
 * launcher leaves), accounts and direct calls to the stand-in server, and UI steps on lists and dialogs.
 */
public final class AppFixture {
    /** The device number (Android ID) the app runs with. */
    public static final String DEVICE_ID = "a1b2c3d4e5f60718";
    /** The seed user of stubs/server/data.json. */
    public static final String SEED_EMAIL = "demo@example.com";
    /**
     * Must match the seed user's password in the server data, or signIn and logInSeedUser fail.
     */
    public static final String SEED_PASSWORD = "demo12345";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private AppFixture() {
    }

    // ---- app state ----

    /** The app keeps its state in statics and scheduled executors; a test starts from none of an earlier test's. */
    public static void reset() {
        MainActivity.fin();
        // setStatic goes through reflection, because these fields cannot be assigned directly from
        // here.
        setStatic(AkGo.class, "ip", "");   // the socket node chosen for the process
        setStatic(Help.class, "lastClickTime", 0L);   // the last tap that the fast-click check let through
        // Cleared so the next test does not reuse the previous test's client object.
        TCPClient.instance = null;
        MainActivity.getUserInfoModel = null;
        MainActivity.DefaultNodeModel = null;
        MainActivity.free = null;
        MainActivity.recommendeds = null;
        MainActivity.not_recommended_nodes = null;
        MainActivity.stop_ts = null;
        MainActivity.speed = null;
        MainActivity.connect = null;
        // Cleared in place, because the list object itself stays in the field.
        MainActivity.appalllist.clear();
        MainActivity.mutex = false;
        MainActivity.haveCoupon = 0;
        MainActivity.isRequesNode = false;
        MainActivity.timeMark = 0;
        StartPageActivity.webviewmodel = null;
        StartPageActivity.charge = null;
        StartPageActivity.Bhttp = false;
        StartPageActivity.iserror = false;
        HomeFragment.isStart = false;
        HomeFragment.type = 1;
        HomeFragment.adsPop = null;
        HomeFragment.sharemodel = null;
        SelectLineActivity.stop_time = 0;
        SelectLineActivity.limit_hour = 0;
        SelectLineActivity.crowd_node_class = null;
        Config.Httptype = true;
        Config.ts = 0;
        Config.is_new = "0";
        // Sticky events would otherwise be delivered to the next test's subscribers as soon as
        // they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Writes a static field, private or not. A field name that does not exist fails the test with
     * an AssertionError instead of being ignored.
     */
    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the launcher leaves behind for the screens: the device number and /api/baseConfig, loaded by the app's own WebViewModel. */
    public static void launcherState() {
        // Sets both the Android ID in Settings.Secure and Config.device_num, so code that reads
        // either one sees DEVICE_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Config.device_num = DEVICE_ID;
        Config.Httptype = true;
        StartPageActivity.Bhttp = true;
        // The same "1" that signIn sends as its token header.
        StartPageActivity.token = "1";
        StartPageActivity.webviewmodel = null;
        MainActivity.getUserInfoModel = null;
        // A plain Activity is built only to serve as the host that baseConfig needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new WebViewModel().baseConfig(host, new OnNewResponseListener<WebViewModel>() {
            @Override
            public void OnSuccessCallback(WebViewModel model) {
                StartPageActivity.webviewmodel = model;
                StartPageActivity.charge = model.getCharge();
            }

            @Override
            public void OnFailedCallback() {
            }
        });
        // OnFailedCallback leaves webviewmodel null, so after a failed load this condition stays
        // false.
        ServerRule.await(() -> StartPageActivity.webviewmodel != null);
    }

    /**
     * Starts the app from the launcher (with a saved token, or as a tourist when token is null) and
     * returns MainActivity once the user, the nodes and the default node have loaded.
     */
    public static MainActivity launchMain(String token) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // With a null token nothing is written, so the app starts as a tourist unless the
        // preferences already hold a token.
        if (token != null) {
            app.getSharedPreferences("user", 0).edit().putString("token", token).commit();
        }
        // Cleared so the final wait sees the user that MainActivity loads, not one left over from
        // earlier.
        MainActivity.getUserInfoModel = null;
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Waits until StartPageActivity has asked to open the next screen.
        ServerRule.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent main = shadowOf(start).getNextStartedActivity();
        shadowOf(start).getNextStartedActivityForResult();   // the same start, as kept for results
        // Built from the intent StartPageActivity sent, so MainActivity gets the same extras it
        // would get after the launcher.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Each part is set by a different load: the user, the default node, a stored "ts" value
        // that is not "0" for the current version, and at least one saved node row. All of them
        // must have finished.
        ServerRule.await(() -> MainActivity.getUserInfoModel != null && MainActivity.DefaultNodeModel != null
                && !"0".equals(app.getSharedPreferences("user", 0).getString("ts" + Config.version_int, "0"))
                && GetSecondNodeModel.count(GetSecondNodeModel.class) > 0);
        settle();
        return activity;
    }

    /** Waits until the app's HTTP calls have answered and the main looper has run their callbacks. */
    public static void settle() {
        // OkGo's client owns this dispatcher, so it sees every call the app makes through OkGo.
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // A callback can start another call, so the dispatcher queues and the main looper are
        // checked together until they are all empty at once.
        ServerRule.await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs a step of the app with no server to reach (a closed local port), as with the network down, once its calls have failed. */
    public static <T> T offline(java.util.function.Supplier<T> step) {
        String url = Config.url;
        // Nothing listens on local port 1, so the app's calls fail quickly instead of waiting for
        // a timeout.
        Config.url = "http://127.0.0.1:1";
        try {
            T result = step.get();
            // settle runs inside the try, so the failing calls finish while Config.url still
            // points at the closed port.
            settle();
            return result;
        } finally {
            Config.url = url;
        }
    }

    /** How many times the app has sent the VPN stop broadcast so far. */
    public static long vpnStops() {
        // Counts every com.vpn.stop broadcast recorded for the application, so the count grows
        // over the test instead of resetting between calls.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.vpn.stop".equals(i.getAction())).count();
    }

    /** The stored node row with this server id. */
    public static GetSecondNodeModel node(long id) {
        // Matches the column "it"; get(0) throws when no row has this id.
        return GetSecondNodeModel.find(GetSecondNodeModel.class, "it = ?", String.valueOf(id)).get(0);
    }

    // ---- the stand-in server, called directly (as a second client) ----

    /** A POST to the stand-in server with the token (none if null) and a JSON body of these keys and values; returns the reply envelope. */
    public static JSONObject post(String path, String token, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        // Reads the arguments as key/value pairs, and a trailing key without a value is dropped:
        // ("a", 1, "b") gives {"a":1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.url + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // With a null token no token header is sent, as for the tourist call.
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for HTTP 400 and above, and that ends in an AssertionError, so
            // only a successful status reaches the parse.
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A GET of a file the stand-in server serves. */
    public static byte[] serverFile(String path) {
        try (InputStream in = new URL(Config.url + path).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in over the API (not through the app), leaves the token and the user where the app keeps them, and returns user_info. */
    public static JSONObject signIn(String email, String password) {
        // Sends token "1" and DEVICE_ID as device_no, matching launcherState.
        JSONObject reply = post("/api/login", "1", "email", email, "passwd", password, "device_no", DEVICE_ID);
        // Any errorCode other than 0 fails the test, showing the server's msg.
        if (reply.getIntValue("errorCode") != 0) {
            throw new AssertionError("login refused: " + reply.getString("msg"));
        }
        JSONObject data = reply.getJSONObject("data");
        useToken(data.getString("token"));
        // user_info is parsed twice: into a GetUserInfoModel for the app, and as a JSONObject
        // returned to the test.
        MainActivity.getUserInfoModel = JSON.parseObject(data.getString("user_info"), GetUserInfoModel.class);
        return data.getJSONObject("user_info");
    }

    /**
     * Signs the seed user in through the app's login screen, as a user does: the app keeps the token and the user it reads.
     * Returns the screen the login opened.
     */
    public static Intent logInSeedUser() {
        // Fills the login screen's fields and taps denglu, so the app's own request and storage
        // code runs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email2)).setText(SEED_EMAIL);
        ((TextView) login.findViewById(R.id.mima)).setText(SEED_PASSWORD);
        login.findViewById(R.id.denglu).performClick();
        // Returns the intent of the first screen that the login starts.
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Signs the seed user in as signIn does; returns its token. */
    public static String signInSeedUser() {
        signIn(SEED_EMAIL, SEED_PASSWORD);
        // signIn has already stored the token through useToken, so this returns the token it
        // received.
        return StartPageActivity.token;
    }

    /** A fresh tourist account for this device number, invited by the code if not empty; the app uses its token. */
    public static String tourist(String device, String inviteCode) {
        JSONObject reply = post("/api/tourist", null, "device_no", device, "code", inviteCode);
        return useToken(reply.getJSONObject("data").getString("token"));
    }

    /** Makes the app send this token, as LoginActivity leaves it. */
    private static String useToken(String token) {
        StartPageActivity.token = token;
        StartPageActivity.Bhttp = true;
        return token;
    }

    /** The invitation code of the user with this token. */
    public static String inviteCode(String token) {
        return post("/api/invite/inviteInfo", token).getJSONObject("data").getString("invitation");
    }

    /** Membership for the user with this token: a card code made by the server's test hook, redeemed like any code. */
    public static void redeemCard(ServerRule rule, String token, int cls) {
        String code = rule.server.addCardCode(null, cls, 1, "month");
        post("/api/code/codepost", token, "code", code);
    }

    /** An order the user with this token places for a plan, paid by the test's own hook call. */
    public static long buyPaid(ServerRule rule, String token, int vipId, int shopId) {
        // The reply's data is the order id. assertTrue fails the test if the server hook cannot
        // mark that order as paid.
        long order = post("/api/shop/buyTwo", token, "vip_id", vipId, "shop_id", shopId, "user_coupon_id", 0).getLongValue("data");
        assertTrue(rule.server.markOrderPaid(order));
        return order;
    }

    /** The user's record in the server's state() snapshot. */
    public static JSONObject serverUser(ServerRule rule, String email) {
        // state() gives JSON text with a users array, which is searched by email; no match fails
        // the test.
        for (Object o : JSON.parseObject(rule.server.state()).getJSONArray("users")) {
            if (email.equals(((JSONObject) o).getString("email"))) return (JSONObject) o;
        }
        throw new AssertionError("no user " + email);
    }

    // ---- UI steps ----

    /** The latest dialog still showing that holds a view with this id. */
    public static Dialog dialogWith(int viewId) {
        // Idles first, so dialogs shown by posted work are already in the list.
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, skipping any that were dismissed.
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
            // Searches the dialog's whole view tree, depth first.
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
        // Needs an exact match of the whole text, so "OK" does not match "OK!"; the first match in
        // depth-first order wins.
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
        // RecyclerView creates holders only for rows it lays out. Measuring 1080 wide with up to
        // 20000 tall lets many rows bind, and this repeats until the position has a holder, since
        // the data can arrive later.
        ServerRule.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Not null here, because the wait above ended only once the holder existed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at this position of a RecyclerView. */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drags a list that shows its last row upwards past the load-more distance and lets go. */
    public static void pullUp(RecyclerView list) {
        // Lays the list out through its last row; a list with no adapter is not laid out.
        if (list.getAdapter() != null) row(list, list.getAdapter().getItemCount() - 1);   // a list that never loaded has no rows
        // The drag starts 10 px above the list's bottom edge, horizontally centred, in the list's
        // own coordinates.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        View refresh = list;
        do {   // the enclosing pull-to-refresh layout, in whose coordinates the drag is given
            // Each step adds the view's offset inside its parent, which turns the point into the
            // pull-to-refresh layout's coordinates. For example, a list at top 100 inside a
            // container at top 50 moves y up by 150.
            x += refresh.getLeft();
            y += refresh.getTop();
            refresh = (View) refresh.getParent();
        } while (!(refresh instanceof RefreshLayout));
        // All four events share one down time, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A short move of 40 px comes first, then the finger goes 600 px up before ACTION_UP lets
        // go at the same point.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The text of the latest toast, once the main looper has run. */
    public static String latestToast() {
        // Idles first, so toasts posted to the main thread, as ShowToast does from other threads,
        // are shown before the text is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
