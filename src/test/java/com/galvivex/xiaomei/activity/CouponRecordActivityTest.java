/*
 * Opens CouponRecordActivity for the seed user and checks the rows built from the server's
 * coupons. A cash coupon shows its amount with the sign view visible. A rate coupon shows the rate
 * text with the sign view gone. Tapping a row finishes the page and moves MainActivity's pager to
 * index 1. A second test makes the first load fail while offline, then shows that a
 * pull-to-refresh loads the list.
 */
package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponRecordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void tearDown() {
        // Runs after both tests, including the one that never launches MainActivity.
        MainActivity.fin();
    }

    @Test
    public void listsTheUsersCouponsAndATapOpensTheShopTab() {
        String token = AppFixture.signInSeedUser();   // 新用户券“立减 5 元”
        server.server.grantCoupon(AppFixture.SEED_EMAIL, 2);   // “8 折券”
        // MainActivity is launched so that MainActivity.viewPager exists for the pager check after
        // the tap.
        AppFixture.launchMain(token);

        CouponRecordActivity activity = Robolectric.buildActivity(CouponRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info);
        // The adapter is only set once the coupon reply arrives, so its presence marks the end of
        // the load.
        ServerRule.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View cash = AppFixture.row(list, 0);
        assertEquals("新人立减 5 元", ((TextView) cash.findViewById(R.id.title)).getText().toString());
        assertEquals("5", ((TextView) cash.findViewById(R.id.money)).getText().toString());
        assertEquals(View.VISIBLE, cash.findViewById(R.id.sign).getVisibility());
        View rate = AppFixture.row(list, 1);
        assertEquals("8折", ((TextView) rate.findViewById(R.id.money)).getText().toString());
        assertEquals(View.GONE, rate.findViewById(R.id.sign).getVisibility());

        // Any row tap leaves the page. Here, the 8折 row sends the pager to index 1.
        rate.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
    }

    @Test
    public void aPullAfterAFailedFirstLoadListsTheCoupons() {
        AppFixture.signInSeedUser();
        // With no grantCoupon in this test, the later refresh finds only the sign-up coupon, so
        // the count awaited is 1.
        CouponRecordActivity activity = AppFixture.offline(() -> Robolectric.buildActivity(CouponRecordActivity.class).setup().get());
        RecyclerView list = activity.findViewById(R.id.info);
        ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
