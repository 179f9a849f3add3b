/*
 * Covers StartPageActivity's launch. With a known device id, it must fetch the web config and a
 * tourist token, store the token in the "user" preferences and start MainActivity. MainActivity
 * must then load the user and sync nodes into the local database. httpDownWithStoredNodes saves
 * node data over HTTP and then points Config.url at a closed port. In that case launch must switch
 * to the node socket: Httptype becomes false, TCPClient.instance is set and a tourist is loaded.
 * Running MainActivity's HttpsTask once HTTP is back must switch it to true again. Without stored
 * nodes, the tip shows start_failed and no activity starts.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.tools.TCPClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launchLoadsConfigGetsTouristTokenAndMainSyncsUserAndNodes() {
        // ANDROID_ID is set before launch, so the tourist token is requested for
        // AppFixture.DEVICE_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, AppFixture.DEVICE_ID);
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();

        ServerRule.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        assertNotNull(StartPageActivity.webviewmodel);
        assertNotEquals("1", StartPageActivity.token);
        assertEquals(StartPageActivity.token, activity.getSharedPreferences("user", 0).getString("token", null));

        Intent main = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Building MainActivity from the launcher's intent is what triggers the user fetch and
        // node sync awaited below.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        ServerRule.await(() -> MainActivity.getUserInfoModel != null);
        // 节点从服务器同步进本地数据库
        ServerRule.await(() -> GetSecondNodeModel.count(GetSecondNodeModel.class) > 0);
    }

    /** Nodes stored from an earlier start, then the API's HTTP address unreachable (a closed local port). */
    public static void httpDownWithStoredNodes() throws IOException {
        // The call must run while Config.url still points at the live server: node data is fetched
        // with token "1" and timestamp 0, and stored through updateDbState.
        String nodes = AppFixture.post("/api/node/modifyNodeData/hash2", "1", "timestamp", 0).getString("data");
        new GetSecondNodeModel().updateDbState(nodes);
        httpDown();
    }

    private static void httpDown() throws IOException {
        // Port 0 binds any free port; the socket closes on leaving the try, so nothing listens on
        // the port written into Config.url.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.url = "http://127.0.0.1:" + closed.getLocalPort();
        }
    }

    // http 不通而有本地节点时，启动页改走节点的 TLS socket：配置、游客账号、用户和节点都经 socket 取得；http 恢复后切回
    @Test
    public void withHttpDownTheAppStartsOverTheNodeSocket() throws IOException {
        httpDownWithStoredNodes();
        MainActivity main = AppFixture.launchMain(null);

        assertFalse(Config.Httptype);
        assertNotNull(TCPClient.instance);
        assertEquals(1, MainActivity.getUserInfoModel.getTourist());
        // http 恢复后，MainActivity 的定时检查把应用切回 http
        Config.url = server.server.baseUrl();
        // HttpsTask is run directly instead of waiting for MainActivity's timer, and the switch
        // back is polled because the check finishes asynchronously.
        main.new HttpsTask().run();
        ServerRule.await(() -> Config.Httptype);
    }

    @Test
    public void withHttpDownAndNoStoredNodeTheLauncherOffersARetry() throws IOException {
        httpDown();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.tip);
        // The tip is polled until it becomes enabled, which happens once the start gives up.
        ServerRule.await(tip::isEnabled);

        assertEquals(activity.getString(R.string.start_failed), tip.getText().toString());
        // With no stored node there is no socket to fall back to, so Httptype must stay true.
        assertTrue(Config.Httptype);
        assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
    }
}
