/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more, in the
 * same flow as the other list fragment: init, then a first load, then the pull listeners. Besides
 * the adapter it keeps its own list of the shown records, so a row click can look up that record's
 * status and reason by position. Tapping a record whose status is 0 opens a centred popup with the
 * reason and dims the activity window until the popup closes. A refresh replaces both the stored
 * list and the adapter rows with page 1. A load-more appends page i + 1 to both.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/*
* 提现记录*/
public class WithdrawalRecordFragment extends Fragment {
    RefreshLayout refreshLayout;
    RecyclerView info;
    private DialogUtils loading;
    WithdrawListModel withdrawListModel;
    WithdrawalRecordAdapter proxyAdapter;
    LinearLayoutManager layoutManager;
    RelativeLayout nodata;
    /**
     * Records in display order. The first load and each refresh set it, and each load-more extends
     * it, so it must stay in step with the adapter's rows for click positions to find the right
     * record.
     */
    List<WithdrawListModel> WithdrawListModels;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdrawal_record,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        event();
    }
    void init(){
        nodata = getView().findViewById(R.id.nodata);
        withdrawListModel = new WithdrawListModel();
        info = getView().findViewById(R.id.info);
        layoutManager = new LinearLayoutManager(getContext());
        loading = new DialogUtils(getContext(), R.style.CustomDialog);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
    }
    void event(){
        getinfo();
        setPullRefresher();
    }
    /**
     * Number of the last page loaded; the first load asks for page 1, refresh resets it to 1, and
     * each successful load-more adds one.
     */
    int i = 1;
    void getinfo(){
        loading.show();
        withdrawListModel.withdrawList(getActivity(), 1, new OnNewResponseListener<List<WithdrawListModel>>() {
            @Override
            public void OnSuccessCallback(List<WithdrawListModel> data) {
                if (data.size()<1){
                    nodata.setVisibility(View.VISIBLE);
                }
                WithdrawListModels = data;
                proxyAdapter = new WithdrawalRecordAdapter(getContext(),data);
                info.setLayoutManager(layoutManager);
                info.setAdapter(proxyAdapter);
                hideLoading();
                // The listener is set once, on the adapter built here; refresh and load-more feed
                // new rows through this same adapter, so they keep it.
                proxyAdapter.setOnItemClickListener(new WithdrawalRecordAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only records with status 0 react to a tap; the position indexes
                        // WithdrawListModels, not the adapter, which is why that list is kept in
                        // step.
                        if (WithdrawListModels.get(position).getStatus()==0){
                            showTipPop(WithdrawListModels.get(position).getReason());
                        }
                    }
                });
            }

            @Override
            public void OnFailedCallback() {
                // A failed first load shows no message; the adapter stays null, so the next pull
                // retries the first load.
                hideLoading();
            }
        });
    }

    /**
     * Builds an alert titled with the failure reason text, whose single button only dismisses it;
     * touches outside do not close it.
     */
    public void showDialog(String reason){
        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle("失败原因").setMessage(reason).setPositiveButton(getString(R.string.Sure),(((dialog1, which) -> {
            dialog1.dismiss();
        }))).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showTipPop(String reason) {
        // Inflated with no parent because the PopupWindow supplies the container and the size
        // given below.
        View popView = View.inflate(getActivity(),R.layout.activity_withdrawal_tip,null);
        Button close = popView.findViewById(R.id.close);
        TextView tip = popView.findViewById(R.id.tip);
        tip.setText(reason);
        PopupWindow tipPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable lets the outside-touch dismissal set below take
        // effect, while only the inflated layout is drawn.
        tipPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipPop.setOutsideTouchable(true);
        tipPop.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup shows; the dismiss
        // listener sets it back to 1, whether the popup closes by the button, a touch outside or
        // back.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        tipPop.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
            lp1.alpha = 1f;
            getActivity().getWindow().setAttributes(lp1);
        });
        // Anchored to the window's decor view so the popup is centred on the whole screen, not on
        // the list.
        tipPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER,0,0);
        close.setOnClickListener(v -> {
            if (v.getId()==R.id.close){
                tipPop.dismiss();
            }
        });

    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no list yet (the first load failed), a pull makes the first load again.
                if (proxyAdapter == null) {
                    refreshlayout.finishRefresh();
                    getinfo();
                    return;
                }
                withdrawListModel.withdrawList(getActivity(), 1, new OnNewResponseListener<List<WithdrawListModel>>() {
                    @Override
                    public void OnSuccessCallback(List<WithdrawListModel> data) {
                        // The counter is reset before the rows are swapped, so the next load-more
                        // asks for page 2.
                        i = 1;
                        // Replacing the stored list with page 1 keeps click lookups aligned with
                        // the refreshed rows.
                        WithdrawListModels = data;
                        proxyAdapter.refresh(data);
                        nodata.setVisibility(data.size() < 1 ? View.VISIBLE : View.GONE);
                        refreshlayout.finishRefresh(1);
                    }

                    @Override
                    public void OnFailedCallback() {
                        refreshlayout.finishRefresh(false);
                    }
                });
            }
        });
        refreshLayout.setOnLoadmoreListener(refreshlayout-> {
                // With no list yet (the first load failed), a pull makes the first load again.
                if (proxyAdapter == null) {
                    refreshlayout.finishLoadmore();
                    getinfo();
                    return;
                }
                // Example: with i at 1 this requests page 2; on success i becomes 2, and on
                // failure i is unchanged so the next pull asks for page 2 again.
                withdrawListModel.withdrawList(getActivity(), i + 1, new OnNewResponseListener<List<WithdrawListModel>>() {
                    @Override
                    public void OnSuccessCallback(List<WithdrawListModel> data) {
                        // j is the current size, so addAll(j, data) appends at the end. Example:
                        // with 10 stored records a page of 10 takes indexes 10 to 19, in the order
                        // the adapter receives them.
                        int j =WithdrawListModels.size();
                        WithdrawListModels.addAll(j,data);
                        proxyAdapter.add(data);
                        // The page counter advances only after the new rows are stored and handed
                        // to the adapter.
                        i++;
                        refreshlayout.finishLoadmore();
                    }

                    @Override
                    public void OnFailedCallback() {
                        // A failed load-more leaves the stored list, the adapter and i unchanged,
                        // and only marks the footer as failed.
                        refreshlayout.finishLoadmore(false);
                    }
                });
            }
        );
    }
    /**
     * Public helpers that wrap the loading dialog and a short toast.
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
}
