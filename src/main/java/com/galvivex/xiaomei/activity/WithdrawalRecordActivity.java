/*
 * Shows the user's withdrawal records in a paged `RecyclerView` with pull-to-refresh and
 * load-more. `getinfo` loads page 1 and creates the adapter. A refresh reloads page 1 and resets
 * the page counter `i`, and load-more asks for page `i+1` and appends the result.
 * `WithdrawListModels` holds the records in display order, so a tap can look up a record's status.
 * A record with status 0 opens a dialog showing its reason. While no adapter exists, both pull
 * gestures call `getinfo` again instead of paging.
 */
package com.galvivex.xiaomei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.WithdrawalRecordAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.WithdrawListModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WithdrawalRecordActivity extends BaseActivity {
    LinearLayoutManager layoutManager;
    WithdrawListModel  withdrawListModel;
    RelativeLayout button_return,nodata;
    RefreshLayout refreshLayout;
    RecyclerView info;
    WithdrawalRecordAdapter proxyAdapter;
    List<WithdrawListModel> WithdrawListModels;
    private DialogUtils loading;
    /**
     * `i` is the number of the last page loaded; page 1 comes from the first load or a refresh.
     */
    int i=1;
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
    void init(){
        nodata= findViewById(R.id.nodata);
        withdrawListModel =new WithdrawListModel();
        info= findViewById(R.id.info);
        layoutManager=new LinearLayoutManager(this);
        loading = new DialogUtils(this, R.style.CustomDialog);
        button_return= findViewById(R.id.button_return);
        refreshLayout= findViewById(R.id.refreshLayout);
    }
    void event(){
        button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load starts before the pull listeners are attached, but those listeners cope
        // with a missing adapter, so a pull during or after a failed load is handled.
        getinfo();
        setPullRefresher();
    }
    void getinfo(){
        loading.show();
        withdrawListModel.withdrawList(this, 1, new OnNewResponseListener<List<WithdrawListModel>>() {
            @Override
            public void OnSuccessCallback(List<WithdrawListModel> msg) {
                // An empty first page shows the empty-state view; this path never hides it again.
                if(msg.size()<1){
                    nodata.setVisibility(View.VISIBLE);
                }
                WithdrawListModels=msg;
                // A new adapter is built on each successful `getinfo`. The `proxyAdapter == null`
                // checks in the pull listeners depend on it being set only here.
                proxyAdapter = new WithdrawalRecordAdapter(WithdrawalRecordActivity.this, msg);
                info.setLayoutManager(layoutManager);
                info.setAdapter(proxyAdapter);
                hideLoading();
                proxyAdapter.setOnItemClickListener(new WithdrawalRecordAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                      // Only records with status 0 react to a tap; all others do nothing.
                      if(WithdrawListModels.get(postion).getStatus()==0){
                          showDialog(WithdrawListModels.get(postion).getReason());
                      }

                    }
                });
            }

            @Override
            public void OnFailedCallback() {
                hideLoading();
            }
        });
    }

    public void showDialog( String msg){
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("失败原因").setMessage(msg).setPositiveButton(getString(R.string.Sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Tapping outside does not close the dialog, so it closes only through the button or the
        // back key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no list yet (the first load failed), a pull makes the first load again.
                if (proxyAdapter == null) {
                    // The pull animation ends at once, and `getinfo` shows the loading dialog
                    // instead.
                    refreshlayout.finishRefresh();
                    getinfo();
                    return;
                }
                withdrawListModel.withdrawList(WithdrawalRecordActivity.this, 1, new OnNewResponseListener<List<WithdrawListModel>>() {
                    @Override
                    public void OnSuccessCallback(List<WithdrawListModel> msg) {

                        // The counter goes back to 1, so the next load-more asks for page 2 and
                        // not for a page after the ones dropped by this reload.
                        i=1;
                        WithdrawListModels=msg;
                        proxyAdapter.refresh(msg);
                        // The empty-state view is set both ways here, because a refreshed list can
                        // go from empty to filled or back.
                        nodata.setVisibility(msg.size() < 1 ? View.VISIBLE : View.GONE);
                        refreshlayout.finishRefresh(1);
                    }
                    @Override
                    public void OnFailedCallback() {
                        // Passing false ends the animation as failed, and the list and page
                        // counter stay as they were.
                        refreshlayout.finishRefresh(false);
                    }
                });
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
              // With no list yet (the first load failed), a pull makes the first load again.
              if (proxyAdapter == null) {
                  refreshlayout.finishLoadmore();
                  getinfo();
                  return;
              }
              // If pages 1 and 2 are loaded, `i` is 2, so this asks for page 3. A failure leaves
              // `i` alone, so the next pull asks for the same page again.
              withdrawListModel.withdrawList(WithdrawalRecordActivity.this, i+1, new OnNewResponseListener<List<WithdrawListModel>>() {
                    @Override
                    public void OnSuccessCallback(List<WithdrawListModel> msg) {
                        //获取总数据个数
                        int number=WithdrawListModels.size();
                        // Appending at the current size keeps this list in the same order as the
                        // adapter's rows, so a clicked position still finds the right record.
                        WithdrawListModels.addAll(number,msg);
                        proxyAdapter.add(msg);
                        // An empty page leaves the empty-state view as it was; only a page with
                        // records hides it.
                        if (msg.size() > 0) {
                            nodata.setVisibility(View.GONE);
                        }
                        // The counter advances only after a successful page, keeping it equal to
                        // the last page actually received.
                        i++;
                        refreshlayout.finishLoadmore();
                    }

                    @Override
                    public void OnFailedCallback() {
                        refreshlayout.finishLoadmore(false);
                    }
                });
            }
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
}
