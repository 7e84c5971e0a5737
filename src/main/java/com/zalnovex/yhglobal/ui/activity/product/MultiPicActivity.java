/*
 * Shows a swipeable full-screen gallery of the image paths passed in the "imglist" extra, opening
 * on the page given by "position". initView builds one AfterSaleImageFragment per path into the
 * fragments list, and SimplePageAdapter serves pages straight from that list, so list order is
 * page order. A page-change listener keeps curPosition in step with the pager and rewrites the
 * "current/total" subtitle. The title bar's left button closes the screen.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.fragment.product.AfterSaleImageFragment;

import java.util.ArrayList;
import java.util.List;

public class MultiPicActivity extends BaseFragmentActivity implements
		OnClickListener {
	private ViewPager viewPager;
	private int picsSize;
	private int curPosition;
	private SimplePageAdapter mAdapter;
	private HeaderLayout mHeaderLayout;
	private FragmentManager fm;
	private TextView tvTitle;
	private String[] pics;
	private List<String> tagList;
	private List<Fragment> fragments;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_multipic);
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		mHeaderLayout = getTitleBar();

		Intent intent = getIntent();
		curPosition = intent.getIntExtra("position", 0);
		pics = intent.getStringArrayExtra("imglist");
		// The "imglist" extra must be present, because reading length on a missing array throws a
		// NullPointerException here.
		picsSize = pics.length;

		fm = getSupportFragmentManager();
		tvTitle = (TextView) mHeaderLayout
				.findViewByHeaderId(R.id.header_htv_subtitle);
		
		// Integer addition runs before string concatenation, so position 2 of 5 reads "3/5", a
		// one-based counter.
		mHeaderLayout.setTitleBar(curPosition + 1 + "/" + picsSize,
				R.drawable.titile_bar_left_icon);
		mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(
				R.color.transparent));
		mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
		mHeaderLayout.setRightTextColor(getResources().getColor(R.color.color_6));
		
		mHeaderLayout.setLeftListener(this);
		
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < picsSize; i++) {
			AfterSaleImageFragment fragment = AfterSaleImageFragment
					.newInstance(pics[i]);
			fragments.add(fragment);
		}
		mAdapter = new SimplePageAdapter(fm);
		viewPager.setAdapter(mAdapter);
		// A limit of size minus one keeps every page's fragment alive, so swiping never rebuilds
		// an image page; with a single picture the pager raises the value 0 to its minimum of 1.
		viewPager.setOffscreenPageLimit(picsSize - 1);
		viewPager.setCurrentItem(curPosition);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				curPosition = position;
				setTitle();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void initPresenter() {

	}

	/**
	 * Redraws the subtitle from curPosition in the same one-based "n/total" form the header was
	 * built with.
	 */
	private void setTitle() {
		tvTitle.setText(curPosition + 1 + "/" + picsSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

	public class SimplePageAdapter extends FragmentPagerAdapter {

		public SimplePageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != pics) {
			pics.clone();
			pics = null;
		}
		
	}
}
