/*
 * Tests ForgetPasswordActivity from launcher state, with no user signed in. For a known email, the
 * server records a mail holding a new password, the huoqu2 button stops being clickable, and that
 * password signs in. For an unknown email, the page shows email_failed and starts
 * RegisterActivity.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void launcher() {
        AppFixture.launcherState();
    }

    // 找回密码——服务器把新密码发到邮箱，按钮进入倒计时，新密码可以登录
    @Test
    public void resetMailsANewPasswordAndStartsCountdown() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.email)).setText(AppFixture.SEED_EMAIL);
        forget.findViewById(R.id.huoqu2).performClick();
        // The success toast text is the signal that the server reply was handled.
        ServerRule.await(() -> forget.getString(R.string.email_ok).equals(ShadowToast.getTextOfLatestToast()));

        // No longer clickable right after success, which marks the start of the countdown.
        assertFalse(forget.findViewById(R.id.huoqu2).isClickable());
        // Takes the run of non-space characters between the fixed text and the full-width comma in
        // the last mail recorded for the address. find() is not checked, so a mail without that
        // text makes group(1) throw.
        Matcher m = Pattern.compile("新密码是 (\\S+)，").matcher(server.server.lastMail(AppFixture.SEED_EMAIL));
        m.find();
        AppFixture.signIn(AppFixture.SEED_EMAIL, m.group(1));
        // peek leaves the intent in place; null shows that a successful reset starts no other
        // activity.
        assertNull(Shadows.shadowOf(forget).peekNextStartedActivity());
    }

    // 邮箱未注册时提示失败并转到注册页
    @Test
    public void unknownEmailFailsAndOpensRegister() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.email)).setText("nobody@example.com");
        forget.findViewById(R.id.huoqu2).performClick();
        // Waits for the started activity, and only then checks the failure toast, which is shown
        // by the same reply.
        ServerRule.await(() -> Shadows.shadowOf(forget).peekNextStartedActivity() != null);

        Intent next = Shadows.shadowOf(forget).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(forget.getString(R.string.email_failed), ShadowToast.getTextOfLatestToast());
    }
}
