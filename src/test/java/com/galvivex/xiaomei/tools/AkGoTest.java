package com.galvivex.xiaomei.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.ChangePassWordActivity;
import com.galvivex.xiaomei.activity.LoginActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.GetSecondNodeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AkGoTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void launcher() throws Exception {
        AppFixture.launcherState();
        clearSocketTarget();
    }

    @After
    public void http() throws Exception {
        Config.Httptype = true;
        TCPClient.instance = null;
        clearSocketTarget();
    }

    /** AkGo keeps the chosen socket node in a static for the process; each test starts without one. */
    private static void clearSocketTarget() throws Exception {
        Field f = AkGo.class.getDeclaredField("ip");
        f.setAccessible(true);
        f.set(null, "");
        TCPClient.instance = null;
    }

    // J40：服务器答 1001（token 失效）——token 复位为 "1" 并存盘，停 VPN，转到登录页，调用方的回调不再执行
    @Test
    public void expiredTokenSendsUserToLogin() {
        AppFixture.signInSeedUser();
        AppFixture.post("/api/logout", StartPageActivity.token);

        ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        ((TextView) change.findViewById(R.id.password1)).setText(AppFixture.SEED_PASSWORD);
        ((TextView) change.findViewById(R.id.password2)).setText("changed-pass");
        ((TextView) change.findViewById(R.id.password3)).setText("changed-pass");
        change.findViewById(R.id.ok).performClick();
        ServerRule.await(() -> Shadows.shadowOf(change).peekNextStartedActivity() != null);

        Intent login = Shadows.shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", StartPageActivity.token);
        assertEquals("1", change.getSharedPreferences("user", 0).getString("token", null));
        assertTrue(AppFixture.vpnStops() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // J42：Config.Httptype 为 false 时，请求经 TLS socket 发到节点端口（节点取自本地节点库），登录照常完成
    @Test
    public void loginTravelsOverTheNodeSocket() {
        String nodes = AppFixture.post("/api/node/modifyNodeData/hash2", "1", "timestamp", 0).getString("data");
        new GetSecondNodeModel().upgateDbState(nodes);
        Config.Httptype = false;

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email2)).setText(AppFixture.SEED_EMAIL);
        ((EditText) login.findViewById(R.id.mima)).setText(AppFixture.SEED_PASSWORD);
        login.findViewById(R.id.denglu).performClick();
        ServerRule.await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("1", StartPageActivity.token);
        assertEquals(AppFixture.SEED_EMAIL, MainActivity.getUserInfoModel.getEmail());
        assertNotNull(TCPClient.instance);
    }
}
