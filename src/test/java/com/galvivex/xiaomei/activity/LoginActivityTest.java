/*
 * Drives LoginActivity against the stub server in ServerRule. Each test builds the activity, fills
 * the form or feeds it a scan result, and clicks a button. It then waits for the asynchronous
 * outcome: either a started MainActivity intent or a toast. Results are read from static fields.
 * StartPageActivity.token reads "1" while signed out and MainActivity.getUserInfoModel holds the
 * fetched user, so each test resets these before acting.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit builds a new test object for every test method, so each test gets its own ServerRule
     * instance.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void launcher() {
        // Runs before every test, so each test starts from the same shared static state; the
        // wrong-password test relies on the token still reading "1" after it.
        AppFixture.launcherState();
    }

    /**
     * Only sets the text and leaves the click to the caller, so a test can submit invalid values
     * and check the local checks.
     */
    private static void fill(Activity a, String email, String password) {
        ((EditText) a.findViewById(R.id.email2)).setText(email);
        ((EditText) a.findViewById(R.id.mima)).setText(password);
    }

    private static Intent awaitStarted(Activity a) {
        // Login completes off the main thread, so this polls until a start is recorded. peek
        // leaves the start queued and getNext then consumes it, so a second call waits for a new
        // start.
        ServerRule.await(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    // 邮箱密码登录成功，设置 token，进入主页
    @Test
    public void passwordLoginSetsTokenAndOpensMain() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // fill writes to them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, AppFixture.SEED_EMAIL, AppFixture.SEED_PASSWORD);
        login.findViewById(R.id.denglu).performClick();

        Intent main = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The -1 default tells a missing extra apart from one set to 0.
        assertEquals(0, main.getIntExtra("id", -1));
        // A value other than "1" means the sign-in stored a fresh token.
        assertNotEquals("1", StartPageActivity.token);
        assertEquals(AppFixture.SEED_EMAIL, MainActivity.getUserInfoModel.getEmail());
        // 新 token 在服务器上有效
        assertEquals(0, AppFixture.post("/api/user/getUserInfo", StartPageActivity.token).getIntValue("errorCode"));
    }

    // 邮箱格式、密码长度在本地拦下；密码错误时显示服务器的 msg，不进入主页
    @Test
    public void formRulesAndWrongPasswordShowTheirMessages() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, "demo.example.com", AppFixture.SEED_PASSWORD);
        login.findViewById(R.id.denglu).performClick();
        // No await here: the toast is already set when performClick returns, so the bad email is
        // rejected before any server call.
        assertEquals(login.getString(R.string.correct_email), ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // 按钮 1 秒内只响应一次
        // "demo123" is seven characters, one short of the eight the message names.
        fill(login, AppFixture.SEED_EMAIL, "demo123");
        login.findViewById(R.id.denglu).performClick();
        assertEquals(login.getString(R.string.password_than_8_digits), ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100);
        // "demo12346" is nine characters and passes both local checks, so this click reaches the
        // server with the wrong password.
        fill(login, AppFixture.SEED_EMAIL, "demo12346");
        login.findViewById(R.id.denglu).performClick();
        ServerRule.await(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On failure no activity is started and the token stays at its signed-out value.
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());
        assertEquals("1", StartPageActivity.token);
    }

    // 扫识别卡登录——扫码结果含 "identify:" 时用它登录
    @Test
    public void scannedIdCardLogsIn() throws Exception {
        // Gets the account's identify value by signing in directly. Token and user model are reset
        // afterwards, so the assertions below can pass only if the scan itself signs in.
        String identify = AppFixture.signIn(AppFixture.SEED_EMAIL, AppFixture.SEED_PASSWORD).getString("identify");
        StartPageActivity.token = "1";
        MainActivity.getUserInfoModel = null;
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The identify string is placed in CaptureActivity.SCAN_FILE before the scanner is built,
        // so the scan result built below can carry it.
        Files.write(new File(dir, CaptureActivity.SCAN_FILE).toPath(), identify.getBytes(StandardCharsets.UTF_8));
        // Permission is granted first, so the read click is expected to start the scanner for a
        // result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.read).performClick();
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The for-result start is also in the plain started queue; draining it here means
        // awaitStarted below sees only the MainActivity start.
        Shadows.shadowOf(login).getNextStartedActivity();
        // Builds the scanner from the intent login sent, then reads its result code and data from
        // its shadow.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // Delivers that result to login as if the scanner had finished, which starts the identify
        // sign-in.
        Shadows.shadowOf(login).receiveResult(scan.intent, Shadows.shadowOf(capture).getResultCode(), Shadows.shadowOf(capture).getResultIntent());

        Intent main = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(AppFixture.SEED_EMAIL, MainActivity.getUserInfoModel.getEmail());
        assertNotEquals("1", StartPageActivity.token);
    }
}
