/*
 * Shows the user's exchange records one page at a time. init binds the adapter to ExchangeList
 * once, and every later change mutates that same list and then notifies the adapter. getinfo loads
 * page 1 and replaces the contents. Pull-up loading asks for page i + 1 and appends it, and i
 * advances only when that request succeeds.
 */
package com.galvivex.xiaomei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.ExchangeRecordAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.ExchangeRecordsModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordsActivity extends BaseActivity {
    RecyclerView info;
    LinearLayoutManager layoutManager;
    RelativeLayout button_return;
    ExchangeRecordAdapter exchangeRecordAdapter;
    ExchangeRecordsModel ExchangeRecordsModel;
    /**
     * This is the number of the last page loaded; it is reset to 1 by every full reload.
     */
    int i = 1;
    /**
     * The adapter keeps this instance, so the list must be cleared and filled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<ExchangeRecordsModel> ExchangeList = new ArrayList<>();
    private DialogUtils loading;    //加载对话框
    RefreshLayout refreshLayout;
    RelativeLayout nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        getSupportActionBar().hide();
        init();
        event();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void init() {
        info = findViewById(R.id.info);
        nodata = findViewById(R.id.nodata);
        loading = new DialogUtils(this, R.style.CustomDialog);
        button_return = findViewById(R.id.button_return);
        refreshLayout = findViewById(R.id.refreshLayout);
        layoutManager = new LinearLayoutManager(this);
        info.setLayoutManager(layoutManager);
        // The adapter is built once, with the row layout and the shared list.
        exchangeRecordAdapter = new ExchangeRecordAdapter(R.layout.item_exchange, ExchangeList);
        info.setAdapter(exchangeRecordAdapter);
        ExchangeRecordsModel = new ExchangeRecordsModel();
        exchangeRecordAdapter.setOnItemClickListener((adapter, view, frame) -> {
        });
    }

    void event() {
        button_return.setOnClickListener(view -> {
            finish();
        });
        getinfo();
        setPullRefresher();
    }

    void getinfo() {
        loading.show();
        ExchangeRecordsModel.ExchangeList(this, 1, new OnNewResponseListener<List<ExchangeRecordsModel>>() {
            @Override
            public void OnSuccessCallback(List<ExchangeRecordsModel> exchangeRecordsModelsnew) {
                // The list is cleared in place before adding so the adapter's reference stays
                // valid.
                if (ExchangeList != null)
                    ExchangeList.clear();
                //重新从第一页开始计数
                i = 1;
                // An empty first page shows the placeholder and leaves the list empty.
                if (exchangeRecordsModelsnew.size() < 1) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    ExchangeList.addAll(exchangeRecordsModelsnew);
                }
                exchangeRecordAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void OnFailedCallback() {
                hideLoading();
            }
        });
    }

    //下拉刷新，上拉加载处理
    private void setPullRefresher() {
        //设置Header
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //设置Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getinfo returns right after starting the request, so the header is ended at once
                // in its failed state. The loading dialog stays up until the reply arrives.
                getinfo();
                refreshLayout.finishRefresh(false);
            }

        });

        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // Asks for the page after the last loaded one. For example, after a reload i is 1, so
            // page 2 is requested; on success it is appended and i becomes 2, so the next pull
            // asks for page 3. A failure leaves i unchanged, so the same page is tried again.
            ExchangeRecordsModel.ExchangeList(ExchangeRecordsActivity.this, i + 1, new OnNewResponseListener<List<ExchangeRecordsModel>>() {
                @Override
                public void OnSuccessCallback(List<ExchangeRecordsModel> exchangeRecordsModels) {
                    int list_size = ExchangeList.size();
                    // Inserting at the current size appends the new page after the rows already
                    // shown.
                    ExchangeList.addAll(list_size, exchangeRecordsModels);
                    exchangeRecordAdapter.notifyDataSetChanged();
                    i++;
                    refreshlayout.finishLoadmore();
                }

                @Override
                public void OnFailedCallback() {
                    // A failed load ends the footer in its failed state without changing the list.
                    refreshlayout.finishLoadmore(false);
                }
            });
        });

    }

    public void showLoading() {
        loading.show();
    }

    public void tipMsg(String text) {

        ShowToast.ShowShorttoast(this, text);
    }

    public void hideLoading() {
        loading.dismiss();
    }
}
