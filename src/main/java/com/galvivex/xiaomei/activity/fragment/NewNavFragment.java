/*
 * Builds a navigation screen from NavModel rows kept in the local database. The row flagged
 * isdefault = 1 fills a grid of links, and each row flagged isdefault = 0, ordered by sort,
 * becomes a NavListFragment tab in a ViewPager under a tab strip. onActivityCreated first draws
 * from whatever is stored, then saveNav fetches the list from the server, replaces all stored rows
 * and draws again. On a first launch with an empty database nothing appears until that fetch
 * succeeds.
 */
package com.galvivex.xiaomei.activity.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.library.tabstrip.PagerSlidingTabStrip;
import com.galvivex.xiaomei.Adapter.MyGridViewAdapter;
import com.galvivex.xiaomei.Adapter.TableAdapter;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.NavLinkModel;
import com.galvivex.xiaomei.model.NavModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.MyGridView;
import com.galvivex.xiaomei.tools.ShowToast;
import com.orm.query.Select;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewNavFragment extends Fragment {

    RefreshLayout refreshLayout;
    ViewPager pager;
    MyGridView defaultGridview;

    private static WebView wv;

    private DialogUtils loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_nav_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * initview must run before initviewNav, which uses the views it finds.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initview();

        event();

        initviewNav();

        saveNav();
    }

    public void initview() {
        loading = new DialogUtils(getContext(), R.style.CustomDialog);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        defaultGridview = getView().findViewById(R.id.defaultGridview);
        pager = getView().findViewById(R.id.pager);

    }

    public void showLoading() {
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void hideLoading() {
        loading.dismiss();
    }


    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(getContext(), msg);
    }

    /**
     * The listener only closes the header; it reloads nothing.
     */
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Reads the database three times: all rows to test for emptiness, the default row for the
     * grid, and the non-default rows for the tabs.
     */
    public void initviewNav() {
        List<NavModel> storedNavs = Select.from(NavModel.class).list();
        List<NavLinkModel> tplist;
        List<NavModel> navModels;
        // With no stored rows the screen stays blank until saveNav stores some and calls back
        // here.
        if (storedNavs.size() == 0) {

        } else {
            navModels = Select.from(NavModel.class).where("isdefault = 1").list();
            // Uses the first default row; its nav column holds a JSON array that fastjson turns
            // into NavLinkModel objects.
            tplist = JSON.parseArray(navModels.get(0).getNav(), NavLinkModel.class);
            MyGridViewAdapter homeGridviewAdapter = new MyGridViewAdapter(getContext(), tplist);

            defaultGridview.setAdapter(homeGridviewAdapter);
            // The tapped link opens as a browsable ACTION_VIEW intent, so the system picks the
            // browser or an app for that URI.
            defaultGridview.setOnItemClickListener((adapterView, view, i, l) -> {
                if (Help.isNotFastClick()) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(tplist.get(i).getLink()));
                    startActivity(intent);
                }
            });

            List<NavModel> tabNavs = Select.from(NavModel.class).where("isdefault = 0").orderBy("sort ASC").list();
            List<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // fragments and titles are filled in step, so tab i shows row i's cname over row i's
            // links.
            for (int i = 0; i < tabNavs.size(); i++) {
                List<NavLinkModel> tabLinks = JSON.parseArray(tabNavs.get(i).getNav(), NavLinkModel.class);
                fragments.add(new NavListFragment(tabLinks));
                titles.add(tabNavs.get(i).getCname());
            }


            PagerSlidingTabStrip pagerSlidingTabStrip = getView().findViewById(R.id.tab);

            // The 13 dp text size is converted to pixels for the tab strip.
            pagerSlidingTabStrip.setTextSize(Help.dip2px(getContext(),13));
            pagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.black));
            pagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.colorPrimary));
            pagerSlidingTabStrip.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            pagerSlidingTabStrip.setShouldExpand(true);
            pagerSlidingTabStrip.setIndicatorinFollower(true);
            pagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
            pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
            pagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
            pagerSlidingTabStrip.setTabPaddingLeftRight(28);
            pagerSlidingTabStrip.setIndicatorHeight(4);

            // The child fragment manager is used because the tab fragments live inside this
            // fragment. A second call replaces the earlier adapter with a new one.
            TableAdapter adapter = new TableAdapter(getChildFragmentManager(), titles, fragments);
            pager.setAdapter(adapter);
            pagerSlidingTabStrip.setViewPager(pager);


        }
    }

    /**
     * Replaces the stored navigation wholesale with the server's list; a failed request leaves
     * both the database and the screen unchanged.
     */
    public void saveNav() {
        new NavModel().GetNav(getActivity(), new OnNewResponseListener<List<NavModel>>() {
            @Override
            public void OnSuccessCallback(List<NavModel> list) {
                // All old rows are deleted before the new ones are saved, so an empty response
                // empties the database while the screen keeps what it last drew.
                NavModel.deleteAll(NavModel.class);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).save();
                }
                // The user may have left the screen before the list arrived.
                if (getView() != null) {
                    initviewNav();
                }
            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }

    public void event() {
    }

}
