/*
 * Shows the user's coupons as three pages in a ViewPager, with a tab strip and an underline
 * indicator that follow the current page. initContentView looks up the views, and initView sets
 * the title bar and calls initData. initData builds the pages with status codes 1, 2 and 3, wires
 * the indicators and requests only the first page's list. Each other page requests its list the
 * first time it is selected, and the hasLoaded flags limit each page to a single request.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.fragment.coupon.CouponFragment;
import com.zalnovex.yhglobal.ui.widget.viewpagerindicator.TabPageIndicator;
import com.zalnovex.yhglobal.ui.widget.viewpagerindicator.UnderlinePageIndicatorEx;
import com.zalnovex.yhglobal.utils.BIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人中心-我的优惠券
 */
public class MyCouponActivity extends BaseActivity {
    
    private HeaderLayout mHeaderLayout;
    private ViewPager mViewPagerMyCoupon;
    private TabPageIndicator mTabPageIndicator;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    private List<CouponFragment> mPageViews;
    private CouponPagerAdapter mCouponPageAdapter;
    
    /**
     * One flag per page index, in the same order as mPageViews; its length of three must match the
     * page count, or onChange would index past the end.
     */
    private boolean[] hasLoaded = {false, false, false};
    
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_usercenter_my_coupon);
        BIUtils.collectPage(this, "2.13", "coupon");
        mHeaderLayout = getTitleBar();
        mViewPagerMyCoupon = (ViewPager) findViewById(R.id.viewpager_mycoupon);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator);
        
    }
    
    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.personnel_coupon), R.drawable.titile_bar_left_icon, R.color.white,
                R.color.trans_black_90);
        mHeaderLayout.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCouponActivity.this.finish();
            }
        });
        
        // initData uses mViewPagerMyCoupon and both indicators, so it has to run after
        // initContentView has looked them up.
        initData();
    }
    
    private void initData() {
        String[] tabTitle = this.getResources().getStringArray(R.array.coupon_tabs);
        // The second argument is the status code that onReqCouponList later receives; it equals
        // the page index plus one, which onChange relies on.
        CouponFragment validPage = new CouponFragment(MyCouponActivity.this, 1);
        CouponFragment usedPage = new CouponFragment(MyCouponActivity.this, 2);
        CouponFragment overduePage = new CouponFragment(MyCouponActivity.this, 3);
        
        mPageViews = new ArrayList<CouponFragment>();
        mPageViews.add(validPage);
        mPageViews.add(usedPage);
        mPageViews.add(overduePage);
        
        // Titles are read from the string array by index, so the array needs at least as many
        // entries as there are pages.
        mCouponPageAdapter = new CouponPagerAdapter(mPageViews, Arrays.asList(tabTitle));
        mViewPagerMyCoupon.setAdapter(mCouponPageAdapter);
        mTabPageIndicator.setViewPager(mViewPagerMyCoupon);
        mUnderlinePageIndicator.setViewPager(mViewPagerMyCoupon);
        mUnderlinePageIndicator.setFades(false);
        
        // The tab strip passes page changes to the underline indicator, which passes them to the
        // listener below, so a selection reaches onChange through this chain.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
        mUnderlinePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChange(position);
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
        // Page 0 is loaded at once and marked, so selecting it later sends no second request.
        validPage.onReqCouponList(1);
        hasLoaded[0] = true;
    }
    
    /**
     * Moves the pager to the position and, the first time that position is seen, marks it and
     * requests its list with code position + 1; for example, selecting index 2 sends code 3. Later
     * selections only move the pager.
     */
    private void onChange(int position) {
        if (mPageViews != null) {
            mViewPagerMyCoupon.setCurrentItem(position);
            if (!hasLoaded[position]) {
                hasLoaded[position] = true;
                CouponFragment currPoupon = mPageViews.get(position);
                currPoupon.onReqCouponList(position + 1);
            }
        }
    }
    
    /**
     * The pages are views held in a fixed list, so items are added to and removed from the
     * container but are never recreated.
     */
    public class CouponPagerAdapter extends PagerAdapter {
        private List<CouponFragment> mListViews;
        private List<String> mTitleList;
        
        public CouponPagerAdapter(List<CouponFragment> mListViews, List<String> titleList) {
            this.mListViews = mListViews;
            this.mTitleList = titleList;
        }
        
        @Override
        public int getCount() {
            return mListViews.size();
        }
        
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return arg0 == arg1;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));// 删除页卡
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            container.addView(mListViews.get(position));// 添加页卡
            return mListViews.get(position);
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
        
    }
    
    @Override
    public void initPresenter() {
        
    }

	@Override
	protected void onStop() {
		super.onStop();
	}
}
