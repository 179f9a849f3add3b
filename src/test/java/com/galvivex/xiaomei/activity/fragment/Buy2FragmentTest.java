/*
 * Covers the shop tab, Buy2Fragment, for the seed user holding a cash coupon and an added 8折
 * coupon. openShop launches MainActivity and switches the view pager to page 1. It then waits for
 * three price tiles and two coupons and keeps the tab's member text and tile list in fields. order
 * confirms the coupon popup, picks a way to pay and returns the single order from the server
 * state. The tests check the preselected coupon, the unpaid order, membership changing only after
 * the server marks the order paid, the WeChat PayReq and manual coupon choice. tearDown calls
 * MainActivity.fin() after each test.
 */
package com.galvivex.xiaomei.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.WebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Buy2FragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * These fields are set by openShop and read by order and the tests, so openShop must run
     * first.
     */
    private MainActivity main;
    private TextView member;
    private RecyclerView tiles;

    @After
    public void tearDown() {
        MainActivity.fin();
    }

    /** The seed user (its new-user coupon "立减 5 元" plus an "8 折券") on the shop tab, once loaded. */
    private long openShop() {
        String token = AppFixture.signInSeedUser();
        // The id of the added coupon is returned so tests can match it against the order's
        // coupon_id.
        long eightyPercent = server.server.grantCoupon(AppFixture.SEED_EMAIL, 2);
        main = AppFixture.launchMain(token);
        MainActivity.viewPager.setCurrentItem(1);
        Buy2Fragment shop = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Buy2Fragment) shop = (Buy2Fragment) f;
        }
        // The copy is effectively final, which the await lambda below needs.
        Buy2Fragment buy = shop;
        member = buy.getView().findViewById(R.id.tvMember);
        tiles = buy.getView().findViewById(R.id.payList);
        // Both the three tiles and the two coupons must be present, because the coupon
        // preselection is computed from the loaded list.
        ServerRule.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 3 && buy.couponModelList.size() == 2);
        return eightyPercent;
    }

    /** Taps the price tile, confirms the coupon popup and picks the first way to pay; returns the order. */
    private JSONObject order(Dialog couponPopup) {
        // Confirming opens the payment dialog; its row 0 is the first way to pay, and a started
        // activity shows the order was placed.
        couponPopup.findViewById(R.id.tv_confirm).performClick();
        AppFixture.clickRow(AppFixture.dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView), 0);
        ServerRule.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        JSONArray orders = JSON.parseObject(server.server.state()).getJSONArray("orders");
        assertEquals(1, orders.size());
        return orders.getJSONObject(0);
    }

    @Test
    public void buyingAPlanOrdersItWithTheCheapestCouponAndMembershipWaitsForPayment() {
        long eightyPercent = openShop();
        assertEquals(main.getString(R.string.member_yet), member.getText().toString());

        // Tile 2 costs 138; the 8折 coupon gives 110.40 and the cash coupon 133, so the cheaper 8折
        // one is preselected.
        AppFixture.clickRow(tiles, 2);   // VIP 1 年 138 元：8 折 110.40 比立减 5 元便宜
        Dialog couponPopup = AppFixture.dialogWith(R.id.tvDiscount);
        assertEquals("8折", ((TextView) couponPopup.findViewById(R.id.tvDiscount)).getText().toString());
        JSONObject order = order(couponPopup);

        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The order must reference shop tile 13, VIP level 1 and the 8折 coupon, and must stay
        // unpaid until the server confirms payment.
        assertEquals(13, order.getIntValue("shop_id"));
        assertEquals(1, order.getIntValue("vip_id"));
        assertEquals(eightyPercent, order.getLongValue("coupon_id"));
        assertEquals("unpaid", order.getString("status"));
        // The user's class stays 0 while the order is unpaid.
        assertEquals(0, AppFixture.serverUser(server, AppFixture.SEED_EMAIL).getIntValue("class"));

        // 支付由服务器确认（测试自己调用钩子），用户在“是否已支付”对话框点确定后页面重新加载
        server.server.markOrderPaid(order.getLongValue("id"));
        AppFixture.clickInDialog("确定");
        ServerRule.await(() -> member.getText().toString().equals(main.getString(R.string.respected) + "VIP"));
    }

    // 微信支付：服务器为订单给出的 PayReq 交给微信 SDK（替身不付款），确认后会员不变
    @Test
    public void aWeChatPurchaseSendsAPayReqAndMembershipWaitsForPayment() {
        openShop();
        AppFixture.clickRow(tiles, 2);
        AppFixture.dialogWith(R.id.tvDiscount).findViewById(R.id.tv_confirm).performClick();
        // Row 3 of the payment list is WeChat Pay.
        AppFixture.clickRow(AppFixture.dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView), 3);   // 微信支付
        ServerRule.await(() -> !ShadowLog.getLogsForTag("WXAPI").isEmpty());

        long order = JSON.parseObject(server.server.state()).getJSONArray("orders").getJSONObject(0).getLongValue("id");
        // The logged request must contain " wx" followed by the order id, tying the PayReq to this
        // order.
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains(" wx" + order + " "));
        AppFixture.clickInDialog("确定");
        // settle lets pending work finish, so the unchanged member text is not just a read taken
        // too early.
        AppFixture.settle();
        assertEquals(main.getString(R.string.member_yet), member.getText().toString());
    }

    @Test
    public void aCouponPickedFromTheListReplacesThePreselectedOne() {
        openShop();
        AppFixture.clickRow(tiles, 2);
        Dialog couponPopup = AppFixture.dialogWith(R.id.tvDiscount);

        // R.id.LinCoupon opens the coupon list, and row 0 there is the cash coupon.
        couponPopup.findViewById(R.id.LinCoupon).performClick();
        AppFixture.clickRow(AppFixture.dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView), 0);   // 立减 5 元
        assertEquals("￥5", ((TextView) couponPopup.findViewById(R.id.tvDiscount)).getText().toString());
        JSONObject order = order(couponPopup);

        // coupons[0] in the server state is the seed user's cash coupon, so the order must carry
        // its id rather than the preselected one's.
        JSONObject cash = JSON.parseObject(server.server.state()).getJSONArray("coupons").getJSONObject(0);
        assertEquals("新人立减 5 元", cash.getString("title"));
        assertEquals(cash.getLongValue("id"), order.getLongValue("coupon_id"));
    }
}
