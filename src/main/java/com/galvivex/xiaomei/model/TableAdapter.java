/*
 * Supplies ViewPager pages from two parallel lists: titles[i] labels the page whose fragment is
 * lists[i].
 */
package com.galvivex.xiaomei.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TableAdapter extends FragmentPagerAdapter {
	
	private final List<String> titles;
	List<Fragment> lists;
	
	public TableAdapter(FragmentManager fm, List<String> stringList, List<Fragment> lists) {
		super(fm);
		this.titles = stringList;
		this.lists = lists;
	}
	
	@Override
	public Fragment getItem(int position) {
		return lists.get(position);
	}
	
	@Override
	public int getCount() {
		// The count comes from titles alone, so lists must hold at least as many fragments, or
		// getItem throws for the extra positions.
		return titles.size();
	}
	
	@Override
	public String getPageTitle(int position) {
		return titles.get(position);
	}
}
