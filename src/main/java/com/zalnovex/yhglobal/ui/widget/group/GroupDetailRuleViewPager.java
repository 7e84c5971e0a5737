/*
 * Pairs a row of tab views with a ViewPager of fragments so that a group-buy detail page and a
 * rules page can be switched by swiping or by tapping a tab. The constructor only stores the
 * context, tab container, fragments and titles, and init() must be called next. init() inflates
 * the layout, finds the pager, attaches the adapter and wires the two tab clicks. Swipes and taps
 * both end in onChangePage, which moves the pager and marks exactly one tab child as selected. The
 * inner adapter reads the outer fragment and title lists directly, so setAllFragments replaces
 * what it shows.
 */
package com.zalnovex.yhglobal.ui.widget.group;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.DensityUtil;

import java.util.ArrayList;

/**团购详情和团购规则左右切换的ViewPager
 */
public class GroupDetailRuleViewPager implements View.OnClickListener {
	public static final int DefaultDivideHeight = 20;
	/**
	 * 如果tabs大于LIMIT_TAB_COUNTS，则不启用Viewpager
	 */
	public static final int LIMIT_TAB_COUNTS = 4;
	private ViewPager mPager;
	/**
	 * 所有的页面集合
	 */
	private ArrayList<Fragment> mAllFragments;
	/**
	 * 所有的标题集合
	 */
	private ArrayList<String> mTitles;
	/**
	 * 分页面容器
	 */
	private LinearLayout mPageTabs;

	/**分页面的适配器
	 *
	 * */
	private GroupDetailRuleViewPagerAdapter mAdapter;

	private Context mContext;

	/**
	 * tab的默认布局参数.tabs都平分一个平行布局
	 */
	private LinearLayout.LayoutParams mDefaultParams;

	private View mWhiteLine;

	private LayoutInflater mInflater;

	private int mTabPagerDivideHeight;

	private View container;

	public GroupDetailRuleViewPager(Context context, LinearLayout tabs) {
		this(context, tabs, null, null);
	}

	public GroupDetailRuleViewPager(Context context, LinearLayout tabs,
			ArrayList<Fragment> allFragments, ArrayList<String> titles) {
		this(context, tabs, allFragments, titles, -1);
	}

	/**
	 * @param tabPagerDivideHeight
	 *            两个Tab见的分割线的高度，如果为-1,则使用默认值
	 */
	public GroupDetailRuleViewPager(Context context, LinearLayout tabs,
			ArrayList<Fragment> allFragments, ArrayList<String> titles,
			int tabPagerDivideHeight) {
		this.mContext = context;
		this.mPageTabs = tabs;
		this.mAllFragments = allFragments;
		this.mTitles = titles;
		// A value of -1 falls back to DefaultDivideHeight, so the default result is px2dip of 20.
		this.mTabPagerDivideHeight = DensityUtil.px2dip(mContext,
				tabPagerDivideHeight == -1 ? DefaultDivideHeight
						: tabPagerDivideHeight);
		// Width 0 with weight 1 lets each tab take an equal share of the row, for example two tabs
		// at half the width each.
		mDefaultParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		mDefaultParams.weight = 1;
	}

	private void initViewpager() {
		// With more than LIMIT_TAB_COUNTS fragments, or a null list, no adapter is set and the
		// pager stays empty.
		if (mAllFragments != null && mAllFragments.size() <= LIMIT_TAB_COUNTS) {
			// The context must be a FragmentActivity for this cast to succeed.
			if (mAdapter == null)
				mAdapter = new GroupDetailRuleViewPagerAdapter(
						((FragmentActivity) mContext).getSupportFragmentManager());
			mPager.setAdapter(mAdapter);
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int choosed) {
					onChangePage(choosed);
				}
			});
		}
	}

	/**
	 * 切换左右
	 *
	 * @param choosed
	 */
	private void onChangePage(int choosed) {
		// Selection goes by child index, so the tab container's children must be ordered detail
		// first and rule second, matching the page numbers used in onClick.
		mPager.setCurrentItem(choosed);
		int count = mPageTabs.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mPageTabs.getChildAt(i);
			child.setSelected(choosed == i);
		}
	}

	public View getContainer() {
		return container;
	}

	/**
	 * 设置所有分页面。 必须在init()之前调用，当然也可以动态改变分页面
	 *
	 * @param fragments
	 */
	public void setAllFragments(ArrayList<Fragment> fragments) {
		this.mAllFragments = fragments;
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置所有分页面标题
	 *
	 * @param titles
	 */
	public void setTitles(ArrayList<String> titles) {
		mTitles = titles;
	}

	/**
	 * 初始化VIewpager的一切。所以，如果需要改变分页面数据结构，如添加或者删除，请只调用setAllFragments()
	 * ，或者重新调用init()
	 */
	public void init() {
		// Reassigning container means any view taken earlier from getContainer() is no longer the
		// one this object controls.
		mInflater = LayoutInflater.from(mContext);
		container = mInflater.inflate(R.layout.layout_group_detail_rule, null);

		mPager = (ViewPager) findViewById(R.id.viewpager);

		initViewpager();// 初始化ViewPager
		initTabs();
	}

	/**
	 * 初始化tabs
	 */
	private void initTabs() {
		// The tabs are looked up inside the supplied container, so both ids must exist there or
		// setOnClickListener fails.
		if (mPageTabs != null) {
			RelativeLayout tab_group_rule = (RelativeLayout) mPageTabs.findViewById(R.id.tab_group_rule);
			RelativeLayout tab_group_detail = (RelativeLayout) mPageTabs.findViewById(R.id.tab_group_detail);
			tab_group_rule.setOnClickListener(this);
			tab_group_detail.setOnClickListener(this);
		}
	}


	private View findViewById(int id) {
		return container.findViewById(id);
	}

	class GroupDetailRuleViewPagerAdapter extends FragmentPagerAdapter {

		public GroupDetailRuleViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return mAllFragments.get(arg0);
		}

		@Override
		public int getCount() {
			return (mAllFragments == null) ? 0 : mAllFragments.size();
		}

		@Override
		public long getItemId(int position) {
			// The id comes from the fragment object's identity, so putting a different fragment at
			// the same position gives a new id and the cached fragment for that position is not
			// reused.
			return System.identityHashCode(mAllFragments.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages instead of
			// keeping existing ones.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A titles list shorter than the fragment list fails here at the missing position.
			return (mTitles == null) ? null : mTitles.get(position);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_group_detail:
				onChangePage(0);
				break;
			case R.id.tab_group_rule:
				onChangePage(1);
				break;
		}
	}
}
