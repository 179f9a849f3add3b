/*
 * Fetches the user's coupon list through CouponListModel.couponList and shows it in a
 * RecyclerView. Pull-to-refresh fetches again. The adapter is created on the first successful load
 * and only updated in place afterwards. Tapping any coupon closes the screen and moves the static
 * MainActivity.viewPager to index 1.
 */
package com.galvivex.xiaomei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.CouponRecordAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.CouponListModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class CouponRecordActivity extends BaseActivity {
    RecyclerView info;
    LinearLayoutManager layoutManager;
    RelativeLayout button_return;
    CouponRecordAdapter couponRecordAdapter;
    CouponListModel couponListModel;
    int i = 1;
    private DialogUtils loading;    //加载对话框
    RefreshLayout refreshLayout;
    /**
     * This holds the most recently fetched list, and it is replaced on every successful load or
     * refresh.
     */
    List<CouponListModel> couponListModels;
    RelativeLayout nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_record);
        getSupportActionBar().hide();
        init();
        event();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void init() {
        nodata = findViewById(R.id.nodata);
        couponListModel = new CouponListModel();
        info = findViewById(R.id.info);
        layoutManager = new LinearLayoutManager(this);
        loading = new DialogUtils(this, R.style.CustomDialog);
        button_return = findViewById(R.id.button_return);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    void event() {
        button_return.setOnClickListener(view -> {
            finish();
        });
        getinfo();
        setPullRefresher();
    }

    void getinfo() {
        // The dialog is dismissed in both callbacks, so it stays up only for the duration of the
        // request.
        loading.show();
        couponListModel.couponList(this, new OnNewResponseListener<List<CouponListModel>>() {
            @Override
            public void OnSuccessCallback(List<CouponListModel> couponListModels) {
                // An empty result shows the placeholder, and the adapter is still created over the
                // empty list.
                if (couponListModels.size() < 1)
                    nodata.setVisibility(View.VISIBLE);
                CouponRecordActivity.this.couponListModels = couponListModels;
                // The adapter is created only here; until this first load succeeds, a pull repeats
                // it.
                couponRecordAdapter = new CouponRecordAdapter(CouponRecordActivity.this, couponListModels);
                info.setLayoutManager(layoutManager);
                info.setAdapter(couponRecordAdapter);
                hideLoading();
                // Every item behaves the same, whatever position is tapped: it closes this screen
                // and moves the shared pager to index 1.
                couponRecordAdapter.setOnItemClickListener((view, frame) -> {
                    finish();
                    MainActivity.viewPager.setCurrentItem(1);
                });
            }

            @Override
            public void OnFailedCallback() {
                hideLoading();
            }
        });
    }

    //下拉刷新
    private void setPullRefresher() {
        //设置Header
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // With no list yet (the first load failed), a pull makes the first load again.
            if (couponRecordAdapter == null) {
                // The pull animation is ended at once, and getinfo's loading dialog shows the
                // progress instead.
                refreshlayout.finishRefresh();
                getinfo();
                return;
            }
            couponListModel.couponList(CouponRecordActivity.this, new OnNewResponseListener<List<CouponListModel>>() {
                @Override
                public void OnSuccessCallback(List<CouponListModel> couponListModels) {
                    CouponRecordActivity.this.couponListModels = couponListModels;
                    couponRecordAdapter.refresh(couponListModels);
                    // Here the placeholder is toggled both ways. For example, 0 coupons gives
                    // VISIBLE and 3 coupons gives GONE.
                    nodata.setVisibility(couponListModels.size() < 1 ? View.VISIBLE : View.GONE);
                    // The refresh header is closed after a 1 ms delay.
                    refreshlayout.finishRefresh(1);
                }

                @Override
                public void OnFailedCallback() {
                    // A failed refresh ends the header in its failed state and keeps the current
                    // list on screen.
                    refreshlayout.finishRefresh(false);
                }
            });

        });
    }

    public void showLoading() {
        loading.show();
    }

    public void tipMsg(String text) {
        //文本消息提示：
        ShowToast.ShowShorttoast(this, text);
    }

    public void hideLoading() {
        loading.dismiss();
    }
}
