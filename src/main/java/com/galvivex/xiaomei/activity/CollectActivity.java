/*
 * Lists the routes the user has saved in local storage through CollectModel, filtered against the
 * static user info on MainActivity. The user can delete a saved route or pick one. A pick whose
 * level is above the user's class opens a popup that sends the user to pager index 1 or 2.
 * Otherwise the route becomes MainActivity.DefaultNodeModel, a "com.vpn.stop" broadcast is sent,
 * and 400 ms later HomeFragment's start button is clicked, the route id is stored as "lastNode",
 * and the screen closes. Every delete reloads the whole list through getinfo.
 */
package com.galvivex.xiaomei.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.xiaomei.Adapter.CollectAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.model.CollectModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.ShowToast;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements CollectAdapter.InnerItemOnclickListener {
    RecyclerView info;
    LinearLayoutManager layoutManager;
    RelativeLayout button_return;
    CollectAdapter collectAdapter;
    int i = 0;
    private DialogUtils loading;    //加载对话框
    /**
     * collectModels holds every stored row, and collectModelsNew holds the shown subset. Adapter
     * positions index into collectModelsNew, so clicks and deletes must look rows up there.
     */
    List<CollectModel> collectModels = null;
    List<CollectModel> collectModelsNew = null;
    private PopupWindow pop;
    RelativeLayout nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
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
        layoutManager = new LinearLayoutManager(this);
        loading = new DialogUtils(this, R.style.CustomDialog);
        button_return = findViewById(R.id.button_return);
        nodata = findViewById(R.id.nodata);
    }

    void event() {
        button_return.setOnClickListener(view -> {
            finish();
        });
        getinfo();
    }

    void getinfo() {
        // A fresh list is built on each call; the capacity of 100 is only an initial size, not a
        // limit.
        collectModelsNew = new ArrayList<>(100);
        collectModels = CollectModel.listAll(CollectModel.class);
        //未充值的用户不显示仅限充值用户的同级路线
        if (collectModels != null) {
            for (int frame = 0; frame < collectModels.size(); frame++) {
                // A row is hidden only when all three conditions hold: it is flagged 1, its level
                // equals the user's class, and the user's recharge is 0.0. For example, flag 1,
                // nlass 2, class 2, recharge 0 is hidden. The same row with recharge 10 is shown,
                // and so is a flag-1 row with nlass 3.
                if (!(collectModels.get(frame).getOnly_recharge_show() == 1 && collectModels.get(frame).getNlass() == MainActivity.getUserInfoModel.getClass_() && MainActivity.getUserInfoModel.getRecharge() == 0.0)) {
                    collectModelsNew.add(collectModels.get(frame));
                }
            }
        }
        // This only switches the placeholder on; the view is not set back to hidden here.
        if (collectModelsNew.size() == 0)
            nodata.setVisibility(View.VISIBLE);
        // Each reload builds a new adapter, so both click listeners are attached again to the new
        // instance.
        collectAdapter = new CollectAdapter(collectModelsNew);
        info.setLayoutManager(layoutManager);
        collectAdapter.setOnInnerItemOnClickListener(this);
        collectAdapter.setOnItemClickListener((view, frame) -> {
            // The route is opened only when Help.isNotFastClick() returns true, so rapid repeated
            // taps are dropped.
            if (Help.isNotFastClick())
                isconnectNode(collectModelsNew.get(frame));
        });
        info.setAdapter(collectAdapter);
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

    public void isconnectNode(CollectModel collectModel) {
        // The route needs a class at least equal to its level. For example, a user class of 1
        // against nlass 2 opens the popup, while class 2 or 3 connects.
        if (MainActivity.getUserInfoModel.getClass_() < collectModel.getNlass()) {
            showPop();
        } else {
            // The positional arguments copy the saved row's fields. The literal values in between
            // are the same for every selection. This must be assigned before the delayed click,
            // which starts with whatever DefaultNodeModel holds then.
            MainActivity.DefaultNodeModel = new GetSecondNodeModel(collectModel.getIt(), collectModel.getPort(), collectModel.getName(), collectModel.getName_en(), collectModel.getInfo_en(), collectModel.getCountry_en(), collectModel.getNode_ip(), collectModel.getCountry_zh(), collectModel.getVip_name(), collectModel.getState(), collectModel.getIs_free(), collectModel.getNlass(), 0, collectModel.getInfo(), collectModel.getRabbit(), 1, 0, 4, collectModel.getOnly_recharge_show(), 0, 0L);
            // The stop broadcast goes out first. The start click is delayed 400 ms, which gives
            // time for the stop to be handled before the new route starts.
            sendBroadcast(new Intent("com.vpn.stop"));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    HomeFragment.button_start.performClick();
                    loading.dismiss();
                    ShowToast.ShowShorttoast(CollectActivity.this, getString(R.string.Selected_route_successful));
                    //记住所选路线
                    SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The route id is stored as text under "lastNode" in the private "user"
                    // preferences. commit() writes synchronously before the screen finishes.
                    editor.putString("lastNode", collectModel.getIt() + "");
                    editor.commit();
                    finish();
                }
            }, 400);
        }
    }

    @Override
    public void itemClick(View v) {
        // The clicked button's tag is cast to int, so the adapter must tag each inner button with
        // its row position.
        int position = (int) v.getTag();

        switch (v.getId()) {
            case R.id.delete:
                if (collectModels != null)
                    CollectModel.deletecollectNode(collectModelsNew.get(position).getIt());
                // After the row is removed from storage, getinfo rereads all rows, so the list,
                // positions and placeholder are rebuilt from storage.
                getinfo();
                break;
        }
    }

    private void showPop() {
        //创建PopupWindow
        View view = View.inflate(this, R.layout.layout_recharge, null);

        ImageView close = view.findViewById(R.id.close);
        Button recharge = view.findViewById(R.id.recharge), task = view.findViewById(R.id.task);
        // The popup's recharge button is relabelled with the update string, but it keeps its
        // recharge action.
        recharge.setText(getString(R.string.update));
        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        //调暗背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half opacity while the popup is open. The dismiss listener
        // restores 1.0 on every kind of dismissal, including an outside touch.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        //设置popupWindow关闭监听
        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });

        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Task goes to pager index 2 and recharge to index 1; both dismiss the popup, which
        // restores the dim, and then close the screen. Close only dismisses.
        View.OnClickListener onClickListener = view1 -> {
            switch (view1.getId()) {
                case R.id.task:
                    MainActivity.viewPager.setCurrentItem(2);
                    pop.dismiss();
                    finish();
                    break;
                case R.id.close:
                    pop.dismiss();
                    break;
                case R.id.recharge:
                    MainActivity.viewPager.setCurrentItem(1);
                    pop.dismiss();
                    finish();
                    break;
            }
        };

        task.setOnClickListener(onClickListener);
        recharge.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
    }
}
