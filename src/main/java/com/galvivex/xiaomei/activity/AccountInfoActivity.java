/*
 * Shows the account screen: the balance and earnings from the user info held statically in
 * MainActivity, and a tab strip over three pages of earnings, withdrawal and purchase records.
 * onCreate runs init and then event; event calls getinfo, which reads the "id" extra and hands it
 * to initview to build the pager and open that tab. updateTextStyle recolours the tab titles
 * whenever a page is selected. showLoading, hideLoading, tipMsg and gettString are public helpers
 * over this activity's dialog, toast and resources.
 */
package com.galvivex.xiaomei.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.library.tabstrip.PagerSlidingTabStrip;
import com.galvivex.xiaomei.Adapter.TableAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.fragment.BuyRecordFragment;
import com.galvivex.xiaomei.activity.fragment.PerformFragment;
import com.galvivex.xiaomei.activity.fragment.WithdrawalRecordFragment;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.ShowToast;

import java.util.ArrayList;
import java.util.List;

/***********************
 *帐户信息
 */
public class AccountInfoActivity extends BaseActivity {
    PagerSlidingTabStrip pagerTab;
    RelativeLayout button_return;
    private DialogUtils loading;
    private TextView money;
    private TextView money_p;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        init();
        event();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    void init(){
        // The dialog has to exist before showLoading or hideLoading is called.
        loading=new DialogUtils(this,R.style.CustomDialog);
        button_return= findViewById(R.id.button_return);
        money= findViewById(R.id.money);//我的余额
        money_p= findViewById(R.id.money_p);//我的收益

        // MainActivity.getUserInfoModel must already be loaded when this screen opens.
        money.setText(MainActivity.getUserInfoModel.getMoney());
        money_p.setText(MainActivity.getUserInfoModel.getProfit());
    }
    void event(){
        button_return.setOnClickListener(v -> {
            finish();
        });
      getinfo();
    }
    void getinfo(){
        // A missing extra falls back to 0, the first tab. Values are tab indices 0 to 2 in the
        // order added below, and ViewPager clamps a larger index to the last tab.
        int id=getIntent().getIntExtra("id",0);
        initview(id);
    }

    public void showLoading() {
        loading.show();
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this,msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }

    public String gettString(int id) {
        return getString(id);
    }

    public void initview(int id){
        // Titles and fragments are paired by index, so both lists must stay in the same order.
        List<String> title=new ArrayList<>();
        List<Fragment> list=new ArrayList<>();
        PerformFragment performFragment=new PerformFragment();
        WithdrawalRecordFragment withdrawalRecordFragment=new WithdrawalRecordFragment();
        BuyRecordFragment buyRecordFragment=new BuyRecordFragment();
        title.add("收益记录");
        title.add("提现记录");
        title.add("购买记录");
        list.add(performFragment);
        list.add(withdrawalRecordFragment);
        list.add(buyRecordFragment);
        pagerTab= findViewById(R.id.tab);
        ViewPager mViewPager = findViewById(R.id.pager);
        // The strip takes pixels here, so 12dp is converted for the screen density.
        pagerTab.setTextSize(dip2px(12));
        pagerTab.setTextColor(getResources().getColor(R.color.light_gray_12));
        pagerTab.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
        pagerTab.setShouldExpand(true);//设置了Tab的标签是否会充满屏幕
        pagerTab.setIndicatorinFollower(true);//设置指示器跟随Tab移动
        pagerTab.setDividerColor(getResources().getColor(R.color.transparent));//标签之间分隔线的颜色
        pagerTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));//指示器的颜色
        pagerTab.setUnderlineColor(getResources().getColor(R.color.transparent));//整个底部的下划线的颜色
        pagerTab.setIndicatorHeight(5);  //设置指示器的高
        pagerTab.setTabPaddingLeftRight(23);  //标签的左右内边距
        TableAdapter mTableAdapter = new TableAdapter(getSupportFragmentManager(), title, list);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate their
        // fragments' views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mTableAdapter);
        pagerTab.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTextStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Colours the titles for the current page first. If id is 0 the pager does not change
        // page, no onPageSelected fires, and this call is what styles the first tab.
        updateTextStyle(mViewPager.getCurrentItem());
        mViewPager.setCurrentItem(id);//跳转到相关页面
    }


    private void updateTextStyle(int position) {
        // Expects the strip's first child to be the LinearLayout holding one TextView per tab, in
        // the same order as the pages.
        LinearLayout titlecontainer = (LinearLayout) pagerTab.getChildAt(0);
        for (int i = 0; i < titlecontainer.getChildCount(); i++) {
            TextView titleTextView = (TextView) titlecontainer.getChildAt(i);
            if (position == i) {
                titleTextView.setTextColor(getResources().getColor(R.color.middle_gray_1));//选中标签的颜色
            } else {
                titleTextView.setTextColor(getResources().getColor(R.color.light_gray_12));//未选中的颜色
            }
        }
    }
    /**
     * Adding 0.5 rounds to the nearest pixel. For example, 12dp at density 2.625 is 31.5, plus 0.5
     * is 32.0, which truncates to 32.
     */
    public int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
