/*
 * Shows the user's fan summary: the fan count, the inviter's name and a tab per fan level, each
 * backed by a FirstFragment page. getinfo loads a FansListModel, stores its class data in the
 * static fansModel and rebuilds the tabs through initViews. The invite button opens PosterActivity
 * only once HomeFragment.sharemodel is loaded. When no inviter is set, textAdd opens an input
 * popup whose confirmed text goes to AddParentInfo. On success AddParentInfo calls getinfo again,
 * so the inviter line and the tabs update.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.library.tabstrip.PagerSlidingTabStrip;
import com.lxj.xpopup.XPopup;
import com.galvivex.xiaomei.Adapter.TableAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.FanFragment.FirstFragment;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.FansListModel;
import com.galvivex.xiaomei.model.FansModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.ParentInfo;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ProxyActivity extends BaseActivity {
    Button invition;
    FansListModel fansListModel;
    RecyclerView info;
    LinearLayoutManager layoutManager;
    RelativeLayout nodata, button_return;
    TextView parent_name,people,textAdd;
    List<GetSecondNodeModel> secondNodeModels;
    private DialogUtils loading;
    /**
     * Public and static, holding the class data of the latest successful load; it is set before
     * initViews builds the pages.
     */
    public static List<FansModel> fansModel;
    RefreshLayout refreshLayout;
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);
        getSupportActionBar().hide();
        init();
        event();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void init() {
        invition = findViewById(R.id.invition);
        people = findViewById(R.id.people);
        nodata = findViewById(R.id.nodata);
        fansListModel = new FansListModel();
        info = findViewById(R.id.info);
        layoutManager = new LinearLayoutManager(this);
        loading = new DialogUtils(this, R.style.CustomDialog);
        button_return = findViewById(R.id.button_return);
        refreshLayout = findViewById(R.id.refreshLayout);
        parent_name = findViewById(R.id.parent_name);
        textAdd = findViewById(R.id.textAdd);
    }

    void event() {
        //返回
        button_return.setOnClickListener(v -> {
            finish();
        });

        //邀请
        invition.setOnClickListener(v->{
            // PosterActivity reads HomeFragment.sharemodel as soon as it starts, so while the
            // model is null a tap does nothing.
            if (HomeFragment.sharemodel != null){
                Intent intent = new Intent();
                intent.setClass(this,PosterActivity.class);
                startActivity(intent);
            }
        });

        textAdd.setOnClickListener(v->{
            new XPopup.Builder(this)
                    .autoOpenSoftInput(true)
                    .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点
                    .asInputConfirm("请填写上级信息", null,null,
                            "邮箱/用户名/邀请码",
                            text->AddParentInfo(text), null,
                            R.layout.my_confim_popup)
                    .show();
        });

        getinfo();
        setPullRefresher();

    }

    //获取粉丝信息
    void getinfo() {
        loading.show();
        fansListModel.FansListModel(this, new OnNewResponseListener<FansListModel>() {
            @Override
            public void OnSuccessCallback(FansListModel fansListModel1) {
                // The count is shown with the suffix "人"; a count of 12 appears as "12人".
                people.setText(fansListModel1.getFans_num()+"人");
                fansModel = fansListModel1.getClassData();
                // An empty parent name means no inviter has been set, so the add link is shown;
                // otherwise the link is hidden and the name is displayed.
                if (fansListModel1.getParent_name().equals("")){
                    parent_name.setText("我的邀请人：暂无");
                    textAdd.setVisibility(View.VISIBLE);
                }else {
                    parent_name.setText("我的邀请人："+fansListModel1.getParent_name());
                    textAdd.setVisibility(View.GONE);
                }
                // The tabs are rebuilt on every successful load, including the reload after an
                // inviter is added.
                initViews(fansListModel1);
                hideLoading();
            }

            @Override
            public void OnFailedCallback() {
                tipMsg(getString(R.string.Loading_failed));
                hideLoading();
            }
        });
    }

    //初始化fragmentTab
    private void initViews(FansListModel  fansListModel) {
        List<Fragment> fragments = new ArrayList<>();
        Fragment[] fragmentArrayf;
        // Five pages are built, with positions 0 to 4, but only as many as there are level titles
        // are handed to the adapter.
        fragmentArrayf = new Fragment[]{new FirstFragment(0)
                , new FirstFragment(1)
                , new FirstFragment(2)
                ,new FirstFragment(3)
                ,new FirstFragment(4)};
        PagerSlidingTabStrip slidingTabStrip = findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        // One tab title per class data entry, in the server's order, using each entry's level
        // name.
        for(int i=0;i<fansListModel.getClassData().size();i++){
            titles.add(fansListModel.getClassData().get(i).getFlevel_name());
        }

        ViewPager viewPager = findViewById(R.id.pager);
        slidingTabStrip.setShouldExpand(true);
        slidingTabStrip.setIndicatorinFollower(true);
        slidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        slidingTabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        slidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        slidingTabStrip.setIndicatorHeight(4);
        // Pages are paired with titles by position; for example, three levels use the pages built
        // with 0, 1 and 2.
        for(int i=0;i<titles.size();i++){
            fragments.add(fragmentArrayf[i]);
        }
        // A new adapter is created on each call, so a reload replaces the tabs rather than adding
        // to them.
        viewPager.setAdapter(new TableAdapter(getSupportFragmentManager(), titles, fragments));
        slidingTabStrip.setViewPager(viewPager);
    }


    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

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


    //填写上级信息
    public void AddParentInfo(String info){
        ParentInfo parentInfo = new ParentInfo();
        // The entered email, username or invite code is sent as the inviter; the message returned
        // on success is shown, and getinfo refreshes the inviter line and tabs. A failure is
        // ignored.
        parentInfo.getSuperior(this, info, new OnNewResponseListener<String>() {
            @Override
            public void OnSuccessCallback(String s) {
                tipMsg(s);
                getinfo();
            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }
}
