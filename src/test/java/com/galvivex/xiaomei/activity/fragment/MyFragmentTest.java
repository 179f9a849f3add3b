/*
 * Tests MyFragment, the last tab of MainActivity, for the seed user. It covers the profile fields
 * and daily check-in, the entry grid built from the server's base_config, binding an inviter, and
 * the release of broadcast receivers when the activity is destroyed. signedIn clears
 * MainActivity.getUserInfoModel before each test, so myTab can wait for a fresh user fetch before
 * returning the fragment. Tests build MainActivity directly with Robolectric.
 */
package com.galvivex.xiaomei.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.SetterActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.GetUserInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule   // no card shop and no PC page: their grid entries hide
    public ServerRule server = new ServerRule(data -> data.getJSONObject("base_config").fluentPut("code_addr", "").put("short_url", ""));

    @Before
    public void signedIn() {
        AppFixture.launcherState();
        AppFixture.signInSeedUser();
        // Cleared after sign-in, so myTab's wait sees only the user fetched by this test's
        // activity, not one left over from sign-in or an earlier test.
        MainActivity.getUserInfoModel = null;
    }

    @After
    public void tearDown() {
        MainActivity.fin();   // a watchdog left running sends this test's token in the next test, and the 1001 reply signs the app out
    }

    /** The last tab of MainActivity, once MainActivity has fetched the user. */
    private static MyFragment myTab(MainActivity main) {
        ServerRule.await(() -> MainActivity.getUserInfoModel != null);
        // get() throws NoSuchElementException if no MyFragment is attached.
        return (MyFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get();
    }

    /**
     * Reads the text of a TextView in the fragment's view by id.
     */
    private static String text(MyFragment my, int id) {
        return ((TextView) my.getView().findViewById(id)).getText().toString();
    }

    // 个人页显示用户；每天只能签到一次——签到后刷新用户，再点只提示已签到，不再请求；设置入口
    @Test
    public void profileShowsUserAndChecksInOncePerDay() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = myTab(main);
        // The name is awaited, not asserted, because the view is filled only after the user fetch.
        ServerRule.await(() -> "demo".equals(text(my, R.id.user)));
        assertEquals(AppFixture.SEED_EMAIL, text(my, R.id.email));
        assertEquals(main.getString(R.string.free_users), text(my, R.id.time));

        my.getView().findViewById(R.id.qiandao).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("签到成功，获得 1 积分"));
        // money_p shows the earned point once the user reloads.
        ServerRule.await(() -> "1".equals(text(my, R.id.money_p)));
        assertEquals(1, GetUserInfoModel.count(GetUserInfoModel.class));   // the refreshed user replaces the stored one

        Thread.sleep(1100); // 按钮 1 秒内只响应一次
        my.getView().findViewById(R.id.qiandao).performClick();
        // The second tap only shows a toast; the server still holding 1 point shows that no second
        // check-in counted.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.Signed_in_today)));
        assertEquals(1, AppFixture.serverUser(server, AppFixture.SEED_EMAIL).getLongValue("profit"));

        // 已绑定邮箱的用户点设置进入 SetterActivity
        my.getView().findViewById(R.id.set).performClick();
        assertEquals(SetterActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // 地址为空的格子不显示；按文字（不是位置）找到入口，打开对应页面
    @Test
    public void gridHidesEntriesWithoutAddressAndOpensTheRightScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = myTab(main);

        GridView grid = my.getView().findViewById(R.id.gridview);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("name"));
        }
        assertFalse(labels.contains("卡密购买"));
        assertFalse(labels.contains(main.getString(R.string.download)));
        assertTrue(labels.contains(main.getString(R.string.service)));
        assertTrue(labels.contains("识别卡"));

        // performItemClick with a null view and id 0 goes straight to the grid's item click
        // listener at the envelope entry's position.
        grid.performItemClick(null, labels.indexOf(main.getString(R.string.envelope)), 0);
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page link carries the current token as a query parameter.
        assertEquals(Config.url + "/wap/discount.html?token=" + StartPageActivity.token, web.getStringExtra("url"));
    }

    // “我的上级”——没有上级的用户被要求填写；填上邀请人的邮箱后，再点显示上级的名字
    @Test
    public void userWithoutInviterIsAskedForOneAndCanSetIt() throws InterruptedException {
        // The seed token is saved and put back around the tourist request, so the activity starts
        // as the seed user and not as the inviter.
        String seedToken = StartPageActivity.token;
        String inviter = AppFixture.post("/api/user/getUserInfo", AppFixture.tourist("inviter-device", ""))
                .getJSONObject("data").getJSONObject("user_info").getString("user_name");
        StartPageActivity.token = seedToken;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = myTab(main);
        AppFixture.settle();
        GridView grid = my.getView().findViewById(R.id.gridview);
        // Finds the superior entry by its label; superior stays -1 if no entry matches.
        int superior = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (main.getString(R.string.superior).equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("name"))) superior = i;
        }

        grid.performItemClick(null, superior, 0);
        Dialog ask = AppFixture.dialogWith(R.id.et_input);
        ((EditText) ask.findViewById(R.id.et_input)).setText(inviter);
        // A local that is never reassigned, so the lambda can capture it while ask is reassigned
        // below.
        Dialog offline = ask;   // no connection: the bind fails without a reply to read
        AppFixture.offline(() -> offline.findViewById(R.id.tv_confirm).performClick());

        // Waits out the grid's one-second guard so the next click is handled.
        Thread.sleep(1100);
        grid.performItemClick(null, superior, 0);
        ask = AppFixture.dialogWith(R.id.et_input);
        ((EditText) ask.findViewById(R.id.et_input)).setText(inviter);
        ask.findViewById(R.id.tv_confirm).performClick();
        // The success toast confirms the bind reached the server.
        ServerRule.await(() -> ShadowToast.showedToast("绑定成功"));
        AppFixture.settle();

        Thread.sleep(1100);   // 格子 1 秒内只响应一次
        grid.performItemClick(null, superior, 0);
        // Clicking a dialog with exactly this text, the heading and the inviter's name joined by
        // line breaks, proves the bind took.
        AppFixture.clickInDialog("我的上级信息\n\n用户名：" + inviter);   // the popup shows the inviter's name
    }

    // 应用关闭（MainActivity 销毁）后，各页登记的广播接收器随页面一起注销
    @Test
    public void closingTheAppReleasesTheReceiversOfItsTabs() {
        // setup() runs the full start of the lifecycle, and destroy() later takes the activity
        // through its end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        myTab(main.get());
        AppFixture.settle();
        main.destroy();
        for (ShadowApplication.Wrapper registered : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // getEnclosingClass is null for top-level receivers, so they never match; any receiver
            // nested in one of the four tab fragments means that tab never unregistered it.
            Class<?> owner = registered.getBroadcastReceiver().getClass().getEnclosingClass();
            assertFalse(String.valueOf(owner), Arrays.asList(HomeFragment.class, Buy2Fragment.class, MakeMoneyFragment.class, MyFragment.class).contains(owner));
        }
    }
}
