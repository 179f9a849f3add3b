/*
 * Shows the user's payback records as a paged list with pull-to-refresh and pull-up load-more.
 * onActivityCreated runs init to find the views and build the model, dialog and layout manager,
 * then event makes the first load and wires the two pull listeners. The first load creates the
 * PaybackAdapter. A refresh then replaces the adapter's rows with page 1 and resets the page
 * counter. A load-more appends page i + 1 and advances i only on success. Until the adapter
 * exists, either pull gesture just repeats the first load.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PerformFragment extends Fragment {
    GetPaybackListModel getPaybackListModel;
    RecyclerView info;
    RefreshLayout refreshLayout;
    PaybackAdapter paybackAdapter;
    LinearLayoutManager layoutManager;
    private DialogUtils loading;
    RelativeLayout nodata;
    /**
     * Number of the last page loaded into the list; it starts at 1 because the first load asks for
     * page 1.
     */
    int i = 1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_perform,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before event because getinfo uses the dialog, model and views set up
        // there; getView is already non-null here because onCreateView has returned the inflated
        // layout.
        init();
        event();
    }
    void init(){
        nodata = getView().findViewById(R.id.nodata);
        getPaybackListModel = new GetPaybackListModel();
        info = getView().findViewById(R.id.info);
        layoutManager = new LinearLayoutManager(getActivity());
        loading = new DialogUtils(getActivity(), R.style.CustomDialog);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
    }
    void event(){
        getinfo();
        setPullRefresher();
    }
    void getinfo(){
        // The blocking dialog is shown only for this first load; pull refresh and load-more rely
        // on the refresh layout's own header and footer instead.
        loading.show();
        getPaybackListModel.paybackList(getActivity(), 1, new OnNewResponseListener<List<GetPaybackListModel>>() {
            @Override
            public void OnSuccessCallback(List<GetPaybackListModel> getPaybackListModels) {
                // An empty first page shows the no-data view, but the list and adapter are still
                // built so later pulls have an adapter to fill.
                if (getPaybackListModels.size()<1){
                    nodata.setVisibility(View.VISIBLE);
                }
                // The adapter is created only here, so a non-null paybackAdapter is what tells the
                // pull listeners that a first load has succeeded.
                paybackAdapter = new PaybackAdapter(getActivity(),getPaybackListModels);
                info.setLayoutManager(layoutManager);
                info.setAdapter(paybackAdapter);
                hideLoading();
            }

            @Override
            public void OnFailedCallback() {
                Log.e("111", "OnFailedCallback: ===32234======失败2" );
                // The user may have left the screen before the request failed.
                if (isAdded()) {
                    tipMsg(getString(R.string.Loading_failed));
                }
                // The dialog is dismissed on both the success and failure paths, so it never stays
                // up after a reply.
                hideLoading();
            }
        });
    }
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no list yet (the first load failed), a pull makes the first load again.
                if (paybackAdapter == null) {
                    // The gesture is closed before retrying so the header does not keep spinning
                    // while getinfo shows its own dialog.
                    refreshlayout.finishRefresh();
                    getinfo();
                    return;
                }
                getPaybackListModel.paybackList(getActivity(), 1, new OnNewResponseListener<List<GetPaybackListModel>>() {
                    @Override
                    public void OnSuccessCallback(List<GetPaybackListModel> GetPaybackListModels) {
                        paybackAdapter.refresh(GetPaybackListModels);
                        // Unlike the first load, a refresh both shows and hides the no-data view,
                        // so it reflects the newest page 1.
                        nodata.setVisibility(GetPaybackListModels.size() < 1 ? View.VISIBLE : View.GONE);
                        refreshlayout.finishRefresh(1);

                        // Resetting the counter makes the next load-more ask for page 2 again,
                        // after the list has been cut back to page 1.
                        i=1;
                    }

                    @Override
                    public void OnFailedCallback() {
                        // A failed refresh only marks the gesture as failed, and the rows and page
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
                if (paybackAdapter == null) {
                    refreshlayout.finishLoadmore();
                    getinfo();
                    return;
                }
                // Example: after the first load i is 1, so this asks for page 2; success makes i 2
                // and the next pull asks for page 3, while a failure leaves i so a retry asks for
                // the same page.
                getPaybackListModel.paybackList(getActivity(), i + 1, new OnNewResponseListener<List<GetPaybackListModel>>() {
                    @Override
                    public void OnSuccessCallback(List<GetPaybackListModel> GetPaybackListModels) {
                        paybackAdapter.add(GetPaybackListModels);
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
     * Public helpers that wrap the loading dialog, a short toast and string lookup.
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
    public String gettString(int r){
        return getString(r);
    }
}
