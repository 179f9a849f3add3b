/*
 * Shows one level of a fans list, with summary counts and amounts above a scrolling list, all read
 * from the shared ProxyActivity.fansModel list at the index passed to the constructor. The index
 * is kept in the arguments bundle, so onActivityCreated can read it back after the fragment is
 * recreated. It then binds the views, fills them, and sets up the footer. Pull-to-refresh is
 * turned off, so further pages come only from the load-more footer and are appended to the
 * adapter.
 */
package com.galvivex.xiaomei.activity.FanFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.FansAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.ProxyActivity;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.FansDataModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

public class FirstFragment extends Fragment {
    RecyclerView info;
    LinearLayoutManager layoutManager;
    RefreshLayout refreshLayout;
    TextView addMoney,money,addNumber,number;
    FansAdapter fansAdapter;
    /**
     * Index into ProxyActivity.fansModel; it is re-read from the arguments in onActivityCreated,
     * so the constructor's field assignment alone does not outlive recreation.
     */
    int f;
    /**
     * Last page already shown: the initial data counts as page 1, so the first load-more asks for
     * page 2.
     */
    int i=1;

    /** For the fragment manager, which recreates the fragment with its arguments. */
    public FirstFragment() {
    }

    /**
     * Writing f into the "f" argument is what onActivityCreated relies on; the no-argument
     * constructor sets no arguments.
     */
    public FirstFragment(int f){
        this.f=f;
        Bundle args = new Bundle();
        args.putInt("f", f);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_fans,container,false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Needs an arguments bundle holding "f", which the one-argument constructor creates and
        // the framework restores on recreation.
        f = getArguments().getInt("f");
        // init must run first, because initViews and setPullRefresher use the views it finds.
        init();
        initViews();
        setPullRefresher();
    }
    void init(){
        info=getView().findViewById(R.id.info);
        layoutManager=new LinearLayoutManager(getContext());
        refreshLayout=getView().findViewById(R.id.refreshLayout);
        addMoney=getView().findViewById(R.id.addmoney);
        money=getView().findViewById(R.id.money);
        addNumber=getView().findViewById(R.id.addnumber);
        number=getView().findViewById(R.id.number);
    }
    private void initViews() {
        // Counts get the "人" suffix, while the two money values are shown exactly as returned.
        number.setText(ProxyActivity.fansModel.get(f).getTotal_num()+"人");
        addNumber.setText(ProxyActivity.fansModel.get(f).getToday_num()+"人");
        money.setText(ProxyActivity.fansModel.get(f).getTotal_get());
        addMoney.setText(ProxyActivity.fansModel.get(f).getToday_get());
        fansAdapter = new FansAdapter(getContext(), ProxyActivity.fansModel.get(f).getData());
        info.setLayoutManager(layoutManager);
        info.setAdapter(fansAdapter);
    }
    private void setPullRefresher() {
        // With refresh off, the footer's load-more is the only gesture this layout handles.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // The page counter only advances once the next page has loaded
                new FansDataModel().AddFansList(getActivity(),ProxyActivity.fansModel.get(f).getFlevel(), i + 1, new OnNewResponseListener<List<FansDataModel>>()
                {
                    @Override
                    public void OnSuccessCallback(List<FansDataModel> model)
                    {
                        // Appends the new page below the rows already shown.
                        fansAdapter.add(model);
                        i++;
                        refreshlayout.finishLoadmore();
                    }

                    @Override
                    public void OnFailedCallback() {
                        // Passing false ends the footer in its failed state; i is unchanged, so a
                        // retry asks for the same page again. For example, if i is 2, the request
                        // is for page 3; after a failure, i stays 2 and the next try asks for page
                        // 3 again.
                        refreshlayout.finishLoadmore(false);
                    }
                });

            }
        });
    }
}
