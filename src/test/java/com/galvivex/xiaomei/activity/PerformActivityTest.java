/*
 * Checks the income list in PerformActivity. The seed user invites a fan, who registers with the
 * seed user's invite code and, in the first test, buys a plan. The list is then expected to show a
 * commission row and an invite row, each built from the fan's name. The second test makes the
 * first load fail offline and expects a pull to refresh to fill the list.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class PerformActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listsTheInviteAndTheCommissionOnAFansPurchase() {
        String demo = AppFixture.signInSeedUser();
        // Registers a tourist with the seed user's invite code, which earns the inviter the invite
        // reward.
        String fan = AppFixture.tourist("fan-device-1", AppFixture.inviteCode(demo));
        AppFixture.buyPaid(server, fan, 1, 13);   // 粉丝买了套餐：邀请人得返利
        // Signs in as the seed user again, so the activity below loads the inviter's income.
        AppFixture.signInSeedUser();
        // Reads the name that the expected row texts are built from.
        String fanName = AppFixture.serverUser(server, "").getString("user_name");

        PerformActivity activity = Robolectric.buildActivity(PerformActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info);
        ServerRule.await(() -> list.getAdapter() != null);
        // Two rows: the purchase commission at index 0 and the invite reward at index 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View commission = AppFixture.row(list, 0);
        assertEquals(fanName + "充值返利", ((TextView) commission.findViewById(R.id.name)).getText().toString());
        View invite = AppFixture.row(list, 1);
        assertEquals("邀请" + fanName + "返利", ((TextView) invite.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aPullAfterAFailedFirstLoadListsTheIncome() {
        String demo = AppFixture.signInSeedUser();
        AppFixture.tourist("fan-device-1", AppFixture.inviteCode(demo));   // 邀请得返利
        AppFixture.signInSeedUser();
        // The first load runs offline and fails; the network is back when autoRefresh runs.
        PerformActivity activity = AppFixture.offline(() -> Robolectric.buildActivity(PerformActivity.class).setup().get());
        RecyclerView list = activity.findViewById(R.id.info);
        ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // Only the invite reward exists here, so the refreshed list holds one row.
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
