/*
 * Tests ChangePassWordActivity against the server, starting from launcher state with the seed user
 * logged in. On success it fills old, new and confirm passwords, clicks ok, and waits for the
 * activity to finish. It then checks the toast, the "read" preference flags keyed by the user's
 * id, and that the new password signs in. On failure, a confirm mismatch is refused locally with
 * no wait, and a wrong old password yields modify_failed while the page stays open.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassWordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedIn() {
        AppFixture.launcherState();
        AppFixture.logInSeedUser();
    }

    /**
     * Fills password1, password2 and password3 with the old, new and confirm values, in that
     * order.
     */
    private static void fill(ChangePassWordActivity a, String old, String p, String again) {
        ((TextView) a.findViewById(R.id.password1)).setText(old);
        ((TextView) a.findViewById(R.id.password2)).setText(p);
        ((TextView) a.findViewById(R.id.password3)).setText(again);
    }

    // 改密码成功——服务器换成新密码，识别卡提示标记复位，页面关闭
    @Test
    public void changesPasswordAndResetsIdCardPrompt() {
        ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        assertEquals(AppFixture.SEED_EMAIL, ((TextView) change.findViewById(R.id.email_text)).getText().toString());
        fill(change, AppFixture.SEED_PASSWORD, "changed-pass", "changed-pass");
        change.findViewById(R.id.ok).performClick();
        // Finishing is the signal that the server's success reply was handled.
        ServerRule.await(change::isFinishing);

        assertEquals(change.getString(R.string.modify_successfully), ShadowToast.getTextOfLatestToast());
        // The preference keys are the user id followed by a suffix; for an id of 7, the keys are
        // "7getok" and "7show".
        int id = MainActivity.getUserInfoModel.getIt();
        SharedPreferences read = change.getSharedPreferences("read", 0);
        assertEquals("0", read.getString(id + "getok", null));
        assertEquals("1", read.getString(id + "show", null));
        // Signing in with the new password checks the change on the server side, not just in the
        // UI.
        AppFixture.signIn(AppFixture.SEED_EMAIL, "changed-pass");
    }

    // 确认密码不一致在本地拦下；原密码错误时失败，页面不关
    @Test
    public void mismatchAndWrongOldPasswordFail() throws InterruptedException {
        ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        fill(change, AppFixture.SEED_PASSWORD, "changed-pass", "changed-pasz");
        change.findViewById(R.id.ok).performClick();
        // Asserted without await because the mismatch toast appears before any request is sent.
        assertEquals(change.getString(R.string.same_password), ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // 按钮 1 秒内只响应一次
        fill(change, "not-the-password", "changed-pass", "changed-pass");
        change.findViewById(R.id.ok).performClick();
        // The failure toast arrives through the main looper after the server reply, hence the
        // await on its exact text.
        ServerRule.await(() -> change.getString(R.string.modify_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        AppFixture.signInSeedUser();
    }
}
