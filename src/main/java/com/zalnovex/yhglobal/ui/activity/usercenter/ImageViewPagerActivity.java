/*
 * Shows a swipeable full-screen viewer over the image list passed in "imgIdArray", starting at
 * "position". One AfterSaleImageFragment is created per image up front and served by an adapter
 * that only indexes that list. Page changes update curPosition and the "current/total" title. The
 * left title button is the only way out handled here.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.fragment.product.AfterSaleImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片、商品大图的全屏浏览：翻看 "imgIdArray" 里的图片，从 "position" 开始，标题栏显示“当前/总数”
 */
public class ImageViewPagerActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private HeaderLayout mHeaderLayout;
    private TextView tvTitle;
    private ArrayList<String> pics;
    private int picsSize;
    private int curPosition;
    private List<Fragment> fragments;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_image_viewpager);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mHeaderLayout = getTitleBar();

        Intent intent = getIntent();
        curPosition = intent.getIntExtra("position", 0);
        pics = intent.getStringArrayListExtra("imgIdArray");
        // A missing extra becomes an empty list, so the pager has no pages and, with the default
        // position 0, the title reads "1/0".
        if (pics == null) {
            pics = new ArrayList<String>();
        }
        picsSize = pics.size();

        tvTitle = (TextView) mHeaderLayout.findViewByHeaderId(R.id.header_htv_subtitle);
        // curPosition + 1 is added as a number before the string join, so starting at position 2
        // with 5 images shows "3/5".
        mHeaderLayout.setTitleBar(curPosition + 1 + "/" + picsSize, R.drawable.titile_bar_left_icon);
        mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.transparent));
        mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        mHeaderLayout.setLeftListener(this);

        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < picsSize; i++) {
            fragments.add(AfterSaleImageFragment.newInstance(pics.get(i)));
        }
        viewPager.setAdapter(new SimplePageAdapter(getSupportFragmentManager()));
        // The start page is set before the listener is attached, so this jump does not go through
        // onPageSelected; the first title comes from setTitleBar instead.
        viewPager.setCurrentItem(curPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                curPosition = position;
                // Uses the same one-based format as the first title.
                tvTitle.setText(curPosition + 1 + "/" + picsSize);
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

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled here, and it closes the viewer.
        if (v.getId() == R.id.ib_titlebar_left) {
            finish();
        }
    }

    public class SimplePageAdapter extends FragmentPagerAdapter {

        public SimplePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are built in initView, so this returns the one at the same index as its
            // image.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
