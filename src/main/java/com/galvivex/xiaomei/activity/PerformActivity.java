/*
 * Shows a paged list of payback records in a RecyclerView, with pull-down refresh and pull-up load
 * more. onCreate runs init to bind the views and helpers, then event, which wires the back button,
 * makes the first load through getinfo and installs the refresh listeners. The listeners share two
 * fields with getinfo: paybackAdapter, which exists only after a successful first load, and the
 * page counter i. Refresh reloads page 1 and resets i. Load more asks for page i + 1 and advances
 * i only on success.
 */
package com.galvivex.xiaomei.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.PaybackAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.GetPaybackListModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.text.DecimalFormat;
import java.util.List;

public class PerformActivity extends BaseActivity {
    RecyclerView info;
    GetPaybackListModel getPaybackListModel;
    LinearLayoutManager layoutManager;
    RelativeLayout nodata, button_return;
    PaybackAdapter paybackAdapter;
    RefreshLayout refreshLayout;
    private DialogUtils loading;
    DecimalFormat df;
    /**
     * Holds the number of the last page loaded, so it starts at 1 to match the page getinfo
     * requests; for example, after two successful load-mores i is 3 and the next pull asks for
     * page 4.
     */
    int i = 1;//页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perform);
        // init must run first, because event and getinfo use the views and the model that init
        // creates.
        init();
        event();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void init() {
        nodata = findViewById(R.id.nodata);
        getPaybackListModel = new GetPaybackListModel();
        info = findViewById(R.id.info);
        // The pattern prints at least one integer digit and exactly two decimals; for example 3.5
        // becomes "3.50" and 0 becomes "0.00".
        df = new DecimalFormat("######0.00");
        layoutManager = new LinearLayoutManager(this);
        loading = new DialogUtils(this, R.style.CustomDialog);
        button_return = findViewById(R.id.button_return);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    void event() {
        //返回
        button_return.setOnClickListener(v -> {
            finish();
        });
        getinfo();
        setPullRefresher();
    }

    //获取返点信息
    void getinfo() {
        // The dialog is shown for the first load only; both callbacks below dismiss it through
        // hideLoading.
        loading.show();
        // paybackAdapter is assigned only in this success callback; until then a pull repeats
        // this first load.
        getPaybackListModel.paybackList(PerformActivity.this, 1, new OnNewResponseListener<List<GetPaybackListModel>>() {
            @Override
            public void OnSuccessCallback(List<GetPaybackListModel> models) {
                // An empty first page shows the placeholder but still creates the adapter, so
                // later pulls go to refresh or load more rather than back here.
                if (models.size() < 1) {
                    nodata.setVisibility(View.VISIBLE);
                }
                paybackAdapter = new PaybackAdapter(PerformActivity.this, models);
                // The layout manager is attached only once data has arrived, together with the
                // adapter.
                info.setLayoutManager(layoutManager);
                info.setAdapter(paybackAdapter);
                hideLoading();
            }

            @Override
            public void OnFailedCallback() {
                Log.e("111", "OnFailedCallback: ===323232======失败2");
                // On failure paybackAdapter stays null, so the next pull in either direction calls
                // getinfo again.
                tipMsg(getString(R.string.Loading_failed));
                hideLoading();
            }
        });
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // With no list yet (the first load failed), a pull makes the first load again.
            if (paybackAdapter == null) {
                // The header is closed at once, because the reload shows the loading dialog
                // instead of the refresh animation.
                refreshlayout.finishRefresh();
                getinfo();
                return;
            }
            getPaybackListModel.paybackList(PerformActivity.this, 1, new OnNewResponseListener<List<GetPaybackListModel>>() {
                @Override
                public void OnSuccessCallback(List<GetPaybackListModel> models) {
                    // Refresh replaces the list with page 1, and unlike the first load it hides
                    // the placeholder again when rows come back.
                    paybackAdapter.refresh(models);
                    nodata.setVisibility(models.size() < 1 ? View.VISIBLE : View.GONE);
                    //刷新成功
                    refreshlayout.finishRefresh(1);
                    // Resetting to 1 makes the next load more ask for page 2 after a refresh.
                    i = 1;
                }

                @Override
                public void OnFailedCallback() {
                    //刷新失败
                    refreshlayout.finishRefresh(false);
                }
            });
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // With no list yet (the first load failed), a pull makes the first load again.
            if (paybackAdapter == null) {
                refreshlayout.finishLoadmore();
                getinfo();
                return;
            }
            getPaybackListModel.paybackList(PerformActivity.this, i + 1, new OnNewResponseListener<List<GetPaybackListModel>>() {
                @Override
                public void OnSuccessCallback(List<GetPaybackListModel> models) {
                    // Rows are appended, and i advances even when the page is empty; for example,
                    // with i at 2 an empty page 3 sets i to 3, so the next pull asks for page 4.
                    paybackAdapter.add(models);
                    i++;
                    refreshlayout.finishLoadmore();
                }

                @Override
                public void OnFailedCallback() {
                    // A failed load leaves i unchanged, so the next pull asks for the same page
                    // again.
                    refreshlayout.finishLoadmore(false);
                }
            });
        });
    }


    public void showLoading() {
        loading.show();
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }

    public String gettString(int resId) {
        return getString(resId);
    }
}
