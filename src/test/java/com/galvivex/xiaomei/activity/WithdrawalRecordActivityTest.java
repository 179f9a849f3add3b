/*
 * Covers WithdrawalRecordActivity's list of withdrawals made by the seed user through the API.
 * withdrawals credits enough profit and posts n withdrawals of 50, returning the last id. open
 * waits until the first load has set an adapter. The tests check that only a failed row shows its
 * reason in a dialog, and that a pull-up past the first 15 records appends the 16th exactly once.
 * They also check that after an offline first load, either a pull-down or a pull-up loads the
 * records.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalRecordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Withdraws 50 points by Alipay through the API n times; returns the last withdrawal's id. */
    private long withdrawals(String token, int n) {
        // Crediting 50 × n points first gives every one of the n requests a balance; the
        // withdrawal itself is 50 each time.
        server.server.addProfit(AppFixture.SEED_EMAIL, 50L * n);
        long id = 0;
        for (int i = 0; i < n; i++) {
            id = AppFixture.post("/api/withdraw/handle", token, "id", 1, "passwd", AppFixture.SEED_PASSWORD,
                    "支付宝账号", "a@example.com", "真实姓名", "张三", "提现金额", 50).getJSONObject("data").getLongValue("id");
        }
        return id;
    }

    private static RecyclerView open() {
        WithdrawalRecordActivity activity = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info);
        // The adapter is attached only after the first load answers, so its presence marks the
        // list as loaded.
        ServerRule.await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aFailedWithdrawalShowsItsReasonWhenTapped() {
        String token = AppFixture.signInSeedUser();
        long failed = withdrawals(token, 1);
        withdrawals(token, 1);
        // Only the older withdrawal is given status 0 and a reason; the newer one stays pending.
        server.server.setWithdrawalStatus(failed, 0, "账号有误");

        RecyclerView list = open();
        // Row 0 holds the newer, pending withdrawal and row 1 the older, failed one, so the list
        // is shown newest first.
        View pending = AppFixture.row(list, 0);
        assertEquals("处理中", ((TextView) pending.findViewById(R.id.status)).getText().toString());
        pending.performClick();
        // Tapping a pending row must open no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        View refused = AppFixture.row(list, 1);
        assertEquals("处理失败：账号有误", ((TextView) refused.findViewById(R.id.status)).getText().toString());
        refused.performClick();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号有误", Shadows.shadowOf(reason).getMessage().toString());
    }

    @Test
    public void pullingUpAtTheEndAppendsTheNextPageOnce() {
        // Sixteen records fill one page of 15 and leave one for the next page.
        withdrawals(AppFixture.signInSeedUser(), 16);   // 每页 15 条
        RecyclerView list = open();
        assertEquals(15, list.getAdapter().getItemCount());

        AppFixture.pullUp(list);

        ServerRule.await(() -> list.getAdapter().getItemCount() > 15);
        // After the first growth is seen, idling the looper lets any duplicate load finish, so
        // exactly 16 proves the page was appended once.
        ShadowLooper.idleMainLooper();
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void afterAFailedFirstLoadAPullDownOrUpLoadsTheRecords() {
        withdrawals(AppFixture.signInSeedUser(), 1);
        // AppFixture.offline builds the activity with the server unreachable, so its first load
        // fails; autoRefresh on the parent RefreshLayout then triggers a pull-down.
        RecyclerView pulledDown = AppFixture.offline(() -> Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get()).findViewById(R.id.info);
        ((RefreshLayout) pulledDown.getParent()).autoRefresh();
        ServerRule.await(() -> pulledDown.getAdapter() != null && pulledDown.getAdapter().getItemCount() == 1);

        // A second activity, also built offline, checks that a pull-up alone recovers from the
        // failed first load.
        RecyclerView pulledUp = AppFixture.offline(() -> Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get()).findViewById(R.id.info);
        AppFixture.pullUp(pulledUp);
        ServerRule.await(() -> pulledUp.getAdapter() != null && pulledUp.getAdapter().getItemCount() == 1);
    }
}
