/*
 * Feeds a ViewPager with fragments and tab titles paired by index.
 */
package com.galvivex.xiaomei.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager适配器
 */
public class TableAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    /**
     * The default list is always replaced by the constructor argument.
     */
    List<Fragment> lists = new ArrayList<Fragment>();

    public TableAdapter(FragmentManager fm, List<String> titles, List<Fragment> lists) {
        super(fm);
        this.titles = titles;
        this.lists = lists;

    }

    @Override
    public Fragment getItem(int position) {
        return lists.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so lists must hold at least as many fragments or
        // getItem will throw.
        return titles.size();
    }


    @Override
    public String getPageTitle(int position) {
        return titles.get(position);
    }
}
