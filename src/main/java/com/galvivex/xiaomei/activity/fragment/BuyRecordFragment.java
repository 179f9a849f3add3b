/*
 * Shows a paged list of purchase records in a RecyclerView inside a pull-to-refresh layout. Once
 * the host activity exists, init finds the views and builds the model and loading dialog. Then
 * event loads page 1 through getinfo and installs the refresh and load-more listeners. The first
 * successful load creates the adapter; after that, a pull-down reloads page 1 into it and a
 * pull-up appends the next page. The callbacks share buyListModelList, buyRecordAdapter and i, and
 * a null adapter means no first load has succeeded yet.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.BuyRecordAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.BuyListModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

public class BuyRecordFragment extends Fragment {
    RelativeLayout nodata;
    RecyclerView info;
    LinearLayoutManager layoutManager;
    BuyListModel buyListModel;
    private DialogUtils loading;
    List<BuyListModel> buyListModelList;
    BuyRecordAdapter buyRecordAdapter;
    RefreshLayout refreshLayout;
    /**
     * Number of the last page loaded into the list. It starts at 1 because getinfo loads page 1, a
     * successful refresh sets it back to 1, and each successful load-more adds one.
     */
    int i = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy_record, container,false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        event();
    }
    void init(){
        nodata = getView().findViewById(R.id.nodata);
        buyListModel = new BuyListModel();
        info = getView().findViewById(R.id.info);
        layoutManager = new LinearLayoutManager(getActivity());
        loading = new DialogUtils(getActivity(), R.style.CustomDialog);
        refreshLayout= getView().findViewById(R.id.refreshLayout);

    }
    void event(){
        getinfo();
        setPullRefresher();

    }
    /**
     * Builds the adapter from page 1. The empty-state view is only made visible here and never
     * hidden. A failure leaves the adapter null, so the pull listeners retry this method.
     */
    void getinfo(){
        loading.show();
        buyListModel.boughtList(getActivity(), 1, new OnNewResponseListener<List<BuyListModel>>() {

            @Override
            public void OnSuccessCallback(List<BuyListModel> buyListModels) {
                if (buyListModels.size()<1){
                    nodata.setVisibility(View.VISIBLE);
                }
                buyListModelList = buyListModels;
                buyRecordAdapter = new BuyRecordAdapter(getContext(),buyListModels);
                info.setLayoutManager(layoutManager);
                info.setAdapter(buyRecordAdapter);
                hideLoading();
            }

            @Override
            public void OnFailedCallback() {
                Log.e("11111111", "OnFailedCallback: -------查询失败");
                hideLoading();
            }
        });
    }
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // With no list yet (the first load failed), a pull makes the first load again.
            if (buyRecordAdapter == null) {
                // The pull is closed at once, and getinfo shows its own loading dialog instead of
                // the refresh header.
                refreshlayout.finishRefresh();
                getinfo();
                return;
            }
            buyListModel.boughtList(getActivity(), 1, new OnNewResponseListener<List<BuyListModel>>() {

                @Override
                public void OnSuccessCallback(List<BuyListModel> buyListModels) {
                    // A fresh page 1 restarts the paging, so the next load-more asks for page 2
                    // again.
                    i = 1;
                    buyListModelList = buyListModels;
                    buyRecordAdapter.refresh(buyListModels);
                    // Unlike getinfo, this also hides the empty view again when the new page has
                    // records.
                    nodata.setVisibility(buyListModels.size() < 1 ? View.VISIBLE : View.GONE);
                    refreshlayout.finishRefresh(1);
                }
                @Override
                public void OnFailedCallback() {
                    refreshlayout.finishRefresh(false);

                }
            });

        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no list yet (the first load failed), a pull makes the first load again.
                if (buyRecordAdapter == null) {
                    refreshlayout.finishLoadmore();
                    getinfo();
                    return;
                }
                // Asks for the page after the last loaded one. With i = 2, page 3 is fetched, and
                // i becomes 3 only on success, so a failed page is requested again on the next
                // pull.
                buyListModel.boughtList(getActivity(), i + 1, new OnNewResponseListener<List<BuyListModel>>() {

                    @Override
                    public void OnSuccessCallback(List<BuyListModel> buyListModels) {
                        int size = buyListModelList.size();
                        buyListModelList.addAll(size, buyListModels);
                        buyRecordAdapter.add(buyListModels);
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
    /**
     * Shows the loading dialog created in init, so it needs init to have run first.
     */
    public void showLoading() {
        loading.show();
    }
    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(getActivity(),msg);
    }
    public void hideLoading() {
        loading.dismiss();
    }
    public String gettString(int resId) {
        return getString(resId);
    }
}
