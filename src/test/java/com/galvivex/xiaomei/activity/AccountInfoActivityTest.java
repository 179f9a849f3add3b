package com.galvivex.xiaomei.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.Adapter.TableAdapter;
import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.model.GetUserInfoModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Nothing in the app opens this screen; it needs the user MainActivity has loaded, which the test
 * parses from /api/user/getUserInfo as GetUserInfoModel.getUserInfo does.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void thePurchaseTabListsPaidOrdersPageByPage() {
        String token = AppFixture.signInSeedUser();
        for (int i = 0; i < 16; i++) {   // 每页 15 条
            AppFixture.buyPaid(server, token, 1, 11);
        }
        MainActivity.getUserInfoModel = JSON.parseObject(AppFixture.post("/api/user/getUserInfo", token)
                .getJSONObject("data").getString("user_info"), GetUserInfoModel.class);

        Intent purchases = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class).putExtra("id", 2);
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class, purchases).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("购买记录", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        Fragment tab = ((TableAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView list = tab.getView().findViewById(R.id.info);
        ServerRule.await(() -> list.getAdapter() != null);
        assertEquals(15, list.getAdapter().getItemCount());
        View first = AppFixture.row(list, 0);
        assertEquals("VIP 1月", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("￥15.0", ((TextView) first.findViewById(R.id.money)).getText().toString());

        AppFixture.pullUp(list);
        ServerRule.await(() -> list.getAdapter().getItemCount() > 15);
        ShadowLooper.idleMainLooper();
        assertEquals(16, list.getAdapter().getItemCount());
    }
}
