/*
 * Exercises MakeMoneyFragment, the earn tab at pager index 2, for the seed user. It covers
 * exchanging points in the mall, refusing an exchange the points cannot cover, and showing the
 * page again after a load error. openEarnTab must run first in every test, since it launches
 * MainActivity and fills the earn, profit and mall fields the other steps use.
 */
package com.galvivex.xiaomei.activity.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.AppFixture;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.ServerRule;
import com.galvivex.xiaomei.activity.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MakeMoneyFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by openEarnTab and null before it runs.
     */
    private MakeMoneyFragment earn;
    private TextView profit;
    private RecyclerView mall;

    @After
    public void tearDown() {
        MainActivity.fin();
    }

    /** Opens the earn tab once the app has loaded the points and the points mall. */
    private void openEarnTab(String profitShown) {
        MainActivity main = AppFixture.launchMain(AppFixture.signInSeedUser());
        MainActivity.viewPager.setCurrentItem(2);
        // Reset so that a fragment from an earlier call is never reused; if no MakeMoneyFragment
        // is attached, the next line throws a null pointer.
        earn = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MakeMoneyFragment) earn = (MakeMoneyFragment) f;
        }
        profit = earn.getView().findViewById(R.id.profit);
        mall = earn.getView().findViewById(R.id.exchangeList);
        // Waits for both the profit text and the three mall items, so no test clicks before the
        // mall is filled.
        ServerRule.await(() -> profit.getText().toString().equals(profitShown) && mall.getAdapter().getItemCount() == 3);
    }

    private void exchangeFirstItem() {
        AppFixture.row(mall, 0).findViewById(R.id.btn_exchange).performClick();
    }

    @Test
    public void exchangingPointsSpendsThemAndExtendsMembership() {
        // Adds 30 points before launch so the tab shows 30, exactly the first item's price.
        server.server.addProfit(AppFixture.SEED_EMAIL, 30);
        openEarnTab("30");

        exchangeFirstItem();   // VIP 1 天，30 积分
        AppFixture.clickInDialog("确定");

        // 30 minus 30 leaves 0; the reloaded user then shows class 1.
        ServerRule.await(() -> profit.getText().toString().equals("0"));
        ServerRule.await(() -> MainActivity.getUserInfoModel.getClass_() == 1);
    }

    @Test
    public void anExchangeWithNoPointsIsRefusedBeforeAsking() {
        openEarnTab("0");
        // Dialogs are counted before the tap, so an equal count afterwards shows no confirmation
        // dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        exchangeFirstItem();
        assertEquals("积分不足", AppFixture.latestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPageThatFailedToLoadShowsAgainOnPullToRefresh() {
        openEarnTab("0");
        WebView page = earn.getView().findViewById(R.id.wv);
        // Reports a connection error through the page's WebViewClient, after which the fragment
        // hides the WebView.
        Shadows.shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", page.getUrl());
        assertEquals(View.GONE, page.getVisibility());

        ((RefreshLayout) earn.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // Runs the refresh's posted work so the page shows again.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}
