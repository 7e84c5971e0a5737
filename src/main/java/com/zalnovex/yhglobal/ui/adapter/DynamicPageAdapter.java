/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, taking each page
 * title from a second list at the same position.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicPageAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentLists;
	private List<String> mTitleList;

	/**
	 * Leaves both lists null, so getCount reports zero pages.
	 */
	public DynamicPageAdapter(FragmentManager fm) {
		super(fm);
	}

	public DynamicPageAdapter(FragmentManager fm,
			ArrayList<Fragment> fragmentList, List<String> titles) {
		super(fm);
		// The caller's lists are kept by reference, so both must hold one entry per page, in the
		// same order.
		this.fragmentLists = fragmentList;
		this.mTitleList = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentLists.get(position);
	}

	@Override
	public int getCount() {
		return fragmentLists == null ? 0 : fragmentLists.size();
	}

	public CharSequence getPageTitle(int position) {
		return mTitleList.get(position);
	}
}
