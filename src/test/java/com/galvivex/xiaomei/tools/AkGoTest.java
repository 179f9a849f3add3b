package com.galvivex.xiaomei.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.ChangePassWordActivity;
import com.galvivex.xiaomei.activity.LoginActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.activity.StartPageActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AkGoTest {
    @Rule
    public ServerRule server = new ServerRule();

    // 服务器答 1001（token 失效）——token 复位为 "1" 并存盘，停 VPN，转到登录页，调用方的回调不再执行
    @Test
    public void expiredTokenSendsUserToLogin() {
        AppFixture.launcherState();
        AppFixture.signInSeedUser();
        AppFixture.post("/api/logout", StartPageActivity.token);

        ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        ((TextView) change.findViewById(R.id.password1)).setText(AppFixture.SEED_PASSWORD);
        ((TextView) change.findViewById(R.id.password2)).setText("changed-pass");
        ((TextView) change.findViewById(R.id.password3)).setText("changed-pass");
        long stops = AppFixture.vpnStops();
        change.findViewById(R.id.ok).performClick();
        ServerRule.await(() -> Shadows.shadowOf(change).peekNextStartedActivity() != null);

        Intent login = Shadows.shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", StartPageActivity.token);
        assertEquals("1", change.getSharedPreferences("user", 0).getString("token", null));
        assertEquals(stops + 1, AppFixture.vpnStops());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // 启动页因 http 不通改走 socket 后，登录经 TLS socket 发到节点端口（节点取自本地节点库），照常完成
    @Test
    public void loginTravelsOverTheNodeSocket() throws Exception {
        StartPageActivityTest.httpDownWithStoredNodes();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ServerRule.await(() -> Shadows.shadowOf(start).getNextStartedActivity() != null);   // MainActivity
        assertFalse(Config.Httptype);

        assertEquals(MainActivity.class.getName(), AppFixture.logInSeedUser().getComponent().getClassName());
        assertNotEquals("1", StartPageActivity.token);
        assertEquals(AppFixture.SEED_EMAIL, MainActivity.getUserInfoModel.getEmail());
        assertNotNull(TCPClient.instance);
    }
}
