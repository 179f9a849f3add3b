/*
 * Drives RegisterActivity against the ServerRule server, and each test starts from
 * AppFixture.launcherState(). The happy path requests an email code and reads it back from the
 * server. It then registers and expects MainActivity to be started with a new token, the new email
 * and Config.is_new set to "1". The refusal test tries mismatched passwords and then an empty
 * code. It expects only the matching toasts, no started activity and no trace of the email in the
 * server state. fill rewrites all four fields on every call, so each attempt is independent of the
 * previous one.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String EMAIL = "new.user@example.com";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void launcher() {
        AppFixture.launcherState();
    }

    /**
     * R.id.password holds the verification code, while password1 and password2 hold the new
     * password and its repetition.
     */
    private static void fill(RegisterActivity a, String code, String p1, String p2) {
        ((EditText) a.findViewById(R.id.email1)).setText(EMAIL);
        ((EditText) a.findViewById(R.id.password)).setText(code);
        ((EditText) a.findViewById(R.id.password1)).setText(p1);
        ((EditText) a.findViewById(R.id.password2)).setText(p2);
    }

    // 取邮箱验证码，填入后注册，进入主页
    @Test
    public void emailCodeThenRegisterOpensMain() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.email1)).setText(EMAIL);
        reg.findViewById(R.id.huoqu1).performClick();
        // The code only exists on the server after the send request completes, so the test waits
        // for the send_ok toast before reading it.
        ServerRule.await(() -> reg.getString(R.string.send_ok).equals(ShadowToast.getTextOfLatestToast()));
        String code = server.server.lastEmailCode(EMAIL);
        assertNotNull(code);

        fill(reg, code, "secret-pass", "secret-pass");
        reg.findViewById(R.id.email_sign_in_button).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        ServerRule.await(() -> Shadows.shadowOf(reg).peekNextStartedActivity() != null);

        Intent main = Shadows.shadowOf(reg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(reg.getString(R.string.registered_successfully), ShadowToast.getTextOfLatestToast());
        // "1" is the token value logout stores, so any other value shows registration issued a
        // real session.
        assertNotEquals("1", StartPageActivity.token);
        assertEquals(EMAIL, MainActivity.getUserInfoModel.getEmail());
        assertEquals("1", com.galvivex.xiaomei.config.Config.is_new);
    }

    // 两次密码不一致、缺验证码时不发出注册
    @Test
    public void mismatchedPasswordsAndMissingCodeAreRefused() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The passwords differ only in their last character, so the same_password check must
        // compare the whole string.
        fill(reg, "123456", "secret-pass", "secret-pasz");
        reg.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(reg.getString(R.string.same_password), ShadowToast.getTextOfLatestToast());

        fill(reg, "", "secret-pass", "secret-pass");
        reg.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(reg.getString(R.string.plz_input_six_digit_code), ShadowToast.getTextOfLatestToast());

        // Neither refused attempt may start an activity, and the server must hold no record of the
        // email.
        assertNull(Shadows.shadowOf(reg).peekNextStartedActivity());
        assertFalse(server.server.state().contains(EMAIL));
    }
}
