/*
 * redeem opens a fresh ChargeByCardActivity, enters a code in kami, clicks chongzhi, and returns
 * the first toast that appears. Codes are created on the server with addCardCode. The outcome is
 * then checked on both sides: the server's stored user via AppFixture.serverUser, and the reloaded
 * MainActivity.getUserInfoModel.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeByCardActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private String redeem(String code) {
        // Clearing toasts first keeps the await from being met by an older toast. Without it, the
        // second redeem below would return the first redeem's success text.
        ShadowToast.reset();
        ChargeByCardActivity activity = Robolectric.buildActivity(ChargeByCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.kami)).setText(code);
        activity.findViewById(R.id.chongzhi).performClick();
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCardCodeExtendsMembershipAndTheUserIsReloaded() {
        AppFixture.signInSeedUser();
        String code = server.server.addCardCode(null, 1, 1, "月");
        // Cleared so that the await further down passes only once the app has loaded the user
        // again after the redeem.
        MainActivity.getUserInfoModel = null;

        assertEquals("兑换成功：VIP 1月", redeem(code));

        assertEquals(1, AppFixture.serverUser(server, AppFixture.SEED_EMAIL).getIntValue("class"));
        ServerRule.await(() -> MainActivity.getUserInfoModel != null);
        assertEquals(1, MainActivity.getUserInfoModel.getClass_());
    }

    @Test
    public void usedOrTooShortCodesAreRefused() {
        AppFixture.signInSeedUser();
        String code = server.server.addCardCode(null, 1, 1, "月");
        redeem(code);
        // The expiry is recorded after the first successful redeem, so the refusals that follow
        // must leave it exactly unchanged.
        long expire = AppFixture.serverUser(server, AppFixture.SEED_EMAIL).getLongValue("class_expire");

        assertEquals("卡密已被使用", redeem(code));
        // 少于 2 位不发请求
        ChargeByCardActivity activity = Robolectric.buildActivity(ChargeByCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.kami)).setText("X");
        activity.findViewById(R.id.chongzhi).performClick();
        assertEquals(activity.getString(R.string.correct_card), ShadowToast.getTextOfLatestToast());
        assertEquals(expire, AppFixture.serverUser(server, AppFixture.SEED_EMAIL).getLongValue("class_expire"));
    }
}
