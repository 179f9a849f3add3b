package com.galvivex.xiaomei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import apiserver.ApiServer;

/** Test support: the app's start from the launcher to a loaded MainActivity, and direct calls to the stand-in server. */
public final class AppSession {
    public static final String DEVICE = "a1b2c3d4e5f60718";

    private AppSession() {
    }

    /** The app keeps its state in statics and scheduled executors; a test starts from none of an earlier test's. */
    public static void reset() {
        MainActivity.fin();
        MainActivity.getUserInfoModel = null;
        MainActivity.DefaultNodeModel = null;
        MainActivity.free = null;
        MainActivity.recommendeds = null;
        MainActivity.not_recommended_nodes = null;
        MainActivity.stop_ts = null;
        MainActivity.speed = null;
        MainActivity.connect = null;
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
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A server rule whose seed data is data.json changed by edit (the www files stay those of stubs/server). */
    public static ServerRule serverWith(Consumer<JSONObject> edit) {
        return new ServerRule() {
            @Override
            protected void before() throws Exception {
                Path src = Path.of("stubs/server/data.json");
                JSONObject data = JSON.parseObject(Files.readString(src), com.alibaba.fastjson.parser.Feature.OrderedField);
                data.put("www_dir", src.toAbsolutePath().getParent().resolve("www").toString());
                edit.accept(data);
                Path file = Files.createTempFile("data", ".json");
                file.toFile().deleteOnExit();
                Files.writeString(file, data.toJSONString());
                server = ApiServer.start(0, file);
                Config.url = server.baseUrl();
                StartPageActivity.token = "1";
            }
        };
    }

    /** A client request of the test's own to the server; returns the reply envelope. */
    public static JSONObject call(ApiServer server, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs the seed user in; returns its token. */
    public static String loginSeedUser(ApiServer server) {
        return call(server, "/api/login", "1", "{\"email\":\"demo@example.com\",\"passwd\":\"demo12345\"}")
                .getJSONObject("data").getString("token");
    }

    /** Membership for the signed-in user: a card code made by the server's test hook, redeemed like any code. */
    public static void redeemCard(ApiServer server, String token, int cls) {
        String code = server.addCardCode(null, cls, 1, "month");
        call(server, "/api/code/codepost", token, "{\"code\":\"" + code + "\"}");
    }

    /**
     * Starts the app from the launcher (with a saved token, or as a tourist when token is null) and
     * returns MainActivity once the user, the nodes and the default node have loaded.
     */
    public static MainActivity launch(String token) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        if (token != null) {
            app.getSharedPreferences("user", 0).edit().putString("token", token).commit();
        }
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ServerRule.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent main = shadowOf(start).getNextStartedActivity();
        shadowOf(start).getNextStartedActivityForResult();   // the same start, as kept for results
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ServerRule.await(() -> MainActivity.getUserInfoModel != null && MainActivity.DefaultNodeModel != null
                && !"0".equals(app.getSharedPreferences("user", 0).getString("ts" + Config.version_int, "0"))
                && GetSecondNodeModel.count(GetSecondNodeModel.class) > 0);
        settle();
        return activity;
    }

    /** Waits until the app's HTTP calls have answered and the main looper has run their callbacks. */
    public static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        ServerRule.await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** How many times the app has sent the VPN stop broadcast so far. */
    public static long vpnStops() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.vpn.stop".equals(i.getAction())).count();
    }

    /** The stored node row with this server id. */
    public static GetSecondNodeModel node(long id) {
        return GetSecondNodeModel.find(GetSecondNodeModel.class, "it = ?", String.valueOf(id)).get(0);
    }
}
