package com.galvivex.xiaomei;

import android.app.Activity;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.WebViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the launcher leaves behind for the screens (device number, base config), and a signed-in user. */
public final class LoginFixture {
    public static final String DEVICE = "a1b2c3d4e5f60718";
    public static final String EMAIL = "demo@example.com";
    public static final String PASSWORD = "demo12345";

    private LoginFixture() {
    }

    /** The device number and /api/baseConfig, loaded by the app's own WebViewModel as the launcher does. */
    public static void launcherState() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        Config.device_num = DEVICE;
        Config.Httptype = true;
        StartPageActivity.Bhttp = true;
        StartPageActivity.token = "1";
        StartPageActivity.webviewmodel = null;
        MainActivity.getUserInfoModel = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new WebViewModel().baseConfig(host, new OnNewResponseListener<WebViewModel>() {
            @Override
            public void OnSuccessCallback(WebViewModel model) {
                StartPageActivity.webviewmodel = model;
                StartPageActivity.charge = model.getCharge();
            }

            @Override
            public void OnFaildeCallback() {
            }
        });
        ServerRule.await(() -> StartPageActivity.webviewmodel != null);
    }

    /** Signs in over the API (not through the app) and leaves the token and user where the app keeps them. */
    public static JSONObject signIn(String email, String password) {
        JSONObject reply = post("/api/login", "1", JSON.toJSONString(new JSONObject()
                .fluentPut("email", email).fluentPut("passwd", password).fluentPut("device_no", DEVICE)));
        if (reply.getIntValue("errorCode") != 0) {
            throw new AssertionError("login refused: " + reply.getString("msg"));
        }
        JSONObject data = reply.getJSONObject("data");
        StartPageActivity.token = data.getString("token");
        MainActivity.getUserInfoModel = JSON.parseObject(data.getString("user_info"), GetUserInfoModel.class);
        return data.getJSONObject("user_info");
    }

    /** A POST to the stand-in server with a JSON body. */
    public static JSONObject post(String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.url + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JSON.parseObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET of a file the stand-in server serves. */
    public static byte[] get(String path) {
        try {
            return read(new URL(Config.url + path).openStream());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            i.transferTo(out);
            return out.toByteArray();
        }
    }
}
