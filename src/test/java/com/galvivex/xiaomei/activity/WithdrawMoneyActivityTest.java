package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.fragment.MakeMoneyFragment;
import com.galvivex.xiaomei.model.WithdrawConfigModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Nothing in the app opens this screen (MakeMoneyFragment.pop, its only starter, has no caller),
 * so the test sets the chosen withdrawal method from /api/withdraw/config as pop() would.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawMoneyActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private WithdrawMoneyActivity activity;

    @Before
    public void setUp() {
        String token = AppFixture.signInSeedUser();
        server.server.addProfit(AppFixture.SEED_EMAIL, 100);
        JSONArray methods = AppFixture.post("/api/withdraw/config", token).getJSONArray("data");
        MakeMoneyFragment.lastWithdrawConfig = JSON.parseObject(methods.getString(0), WithdrawConfigModel.class);   // 支付宝
    }

    /** Fills the form (支付宝账号, 真实姓名, 提现金额) and taps withdraw; returns the message shown. */
    private String withdraw(String account, String name, String amount, String password) {
        ShadowToast.reset();
        activity = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        ListView fields = activity.findViewById(R.id.info_list);
        fields.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        fields.layout(0, 0, 1080, fields.getMeasuredHeight());
        String[] values = {account, name, amount};
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.number)).setText(values[i]);
        }
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.withdraw).performClick();
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONArray withdrawals() {
        return JSON.parseObject(server.server.state()).getJSONArray("withdrawals");
    }

    @Test
    public void aWithdrawalIsRecordedPendingAndTakenFromThePoints() {
        assertEquals(text(R.string.The_withdrawal_is_under_review), withdraw("a@example.com", "张三", "60", AppFixture.SEED_PASSWORD));

        assertTrue(activity.isFinishing());
        JSONObject w = withdrawals().getJSONObject(0);
        assertEquals(1, w.getIntValue("status"));
        assertEquals(60, w.getIntValue("money"));
        assertEquals("张三", w.getString("name"));
        assertEquals(40, AppFixture.serverUser(server, AppFixture.SEED_EMAIL).getIntValue("profit"));
    }

    @Test
    public void incompleteFormsShortOrWrongPasswordsAndOverdraftsAreRefused() {
        assertEquals(text(R.string.Please_continue_to_refine_your_withdrawal_informatio), withdraw("a@example.com", "", "60", AppFixture.SEED_PASSWORD));
        assertEquals(text(R.string.digits_password), withdraw("a@example.com", "张三", "60", "short"));
        assertEquals("密码错误", withdraw("a@example.com", "张三", "60", "wrong-password"));
        assertEquals("余额不足", withdraw("a@example.com", "张三", "200", AppFixture.SEED_PASSWORD));

        assertEquals(0, withdrawals().size());
        assertEquals(100, AppFixture.serverUser(server, AppFixture.SEED_EMAIL).getIntValue("profit"));
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
