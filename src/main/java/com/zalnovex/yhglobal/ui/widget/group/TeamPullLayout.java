/*
 * Lays out a group-buy detail screen on top of a pull-to-zoom base: a product header with image
 * and prices, then a two-page ViewPager for detail and rules with matching tabs. After inflation
 * it finds the tabs and pager and, once on the first layout pass, sizes each tab underline to the
 * width of its title text. setTeamHome has to be called before setData, because setData builds the
 * fragment adapter from that activity's fragment manager. setData fills the header, creates the
 * two fragments once, attaches the adapter and wires the tab clicks. Tab taps and swipes both go
 * through onChangePage, which keeps one tab child selected per page.
 */
package com.zalnovex.yhglobal.ui.widget.group;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupBuyDetailBean;
import com.zalnovex.yhglobal.ui.activity.group.GroupPurchaseDetailActivity;
import com.zalnovex.yhglobal.ui.fragment.group.GroupBuyRuleDetailFragment;
import com.zalnovex.yhglobal.ui.widget.ads.ViewManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * GroupBuy detail Layout
 */
public class TeamPullLayout extends PullToZoomLayout implements
        View.OnClickListener {
    /**
     * 所有的页面集合
     */
    private ArrayList<Fragment> mAllFragments;
    /**
     * 分页面容器
     */
    private LinearLayout mTabLayout;

    /**
     * 分页面的适配器
     *
     */
    private GroupDetailRuleViewPagerAdapter mAdapter;

    /**
     * Holds the activity whose support fragment manager owns the pager's fragments; it stays null
     * until setTeamHome is called.
     */
    private GroupPurchaseDetailActivity mTeamHome;

    private ViewPager mViewPager;

    private GroupBuyDetailBean.GroupBuyDetailData mGroupBuyDetailData;

    public TeamPullLayout(Context context) {
        this(context, null);
    }

    public TeamPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setTeamHome(GroupPurchaseDetailActivity teamHome) {
        mTeamHome = teamHome;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTabLayout = (LinearLayout) findViewById(R.id.page_tabs);
        mViewPager = (ViewPager) findViewById(R.id.group_rule_detail);

        final TextView tv_rule_title = (TextView) findViewById(R.id.rule_title);
        final TextView tv_detail_title = (TextView) findViewById(R.id.detail_title);
        ViewTreeObserver vto = tv_rule_title.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the underline sizing runs only on the
                // first layout pass, when the titles have measured widths.
                tv_rule_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextView rule_underline = (TextView) findViewById(R.id.rule_underline);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rule_underline.getLayoutParams();
                if (layoutParams == null) {
                    // Each underline gets its title's measured width and a fixed height of 4
                    // pixels, creating layout params only if the view has none yet.
                    layoutParams = new RelativeLayout.LayoutParams(tv_rule_title.getMeasuredWidth(), 4);
                } else {
                    layoutParams.width = tv_rule_title.getMeasuredWidth();
                    layoutParams.height = 4;
                }

                rule_underline.setLayoutParams(layoutParams);


                TextView detail_underline = (TextView) findViewById(R.id.detail_underline);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) detail_underline.getLayoutParams();
                if (layoutParams2 == null) {
                    layoutParams2 = new RelativeLayout.LayoutParams(tv_detail_title.getMeasuredWidth(), 4);
                } else {
                    layoutParams2.width = tv_detail_title.getMeasuredWidth();
                    layoutParams2.height = 4;
                }

                detail_underline.setLayoutParams(layoutParams2);

            }
        });

    }

    private void initViewPager(GroupBuyDetailBean.GroupBuyDetailData data) {
        if (data != null) {
            // Fragments are built only when the list is null or empty, so a later setData keeps
            // the existing pages even if the intro text changes.
            if (mAllFragments == null || mAllFragments.isEmpty()) {
                mAllFragments = new ArrayList<Fragment>();
                // Page 0 shows the intro text from the data and page 1 is built with null content.
                mAllFragments.add(GroupBuyRuleDetailFragment.instanse(0, data.intro));
                mAllFragments.add(GroupBuyRuleDetailFragment.instanse(1, null));
            }
            if (mAdapter == null)
                mAdapter = new GroupDetailRuleViewPagerAdapter(
                        mTeamHome.getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            // The adapter keeps its own list reference, and setting it calls notifyDataSetChanged,
            // which with POSITION_NONE rebuilds every page.
            mAdapter.setAllFragments(mAllFragments);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
            // Marks the first tab as selected on the first load; the pager itself is not moved
            // here.
            onChangePage(0);
        }

    }

    /**
     * 切换左右
     *
     * @param choosed
     */
    private void onChangePage(int choosed) {

        // Unlike tab taps in onClick, this only updates the selected flag of the tab children by
        // index and leaves the pager's current item to the caller.
        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTabLayout.getChildAt(i);
            child.setSelected(choosed == i);
        }
    }


    public void setData(GroupBuyDetailBean.GroupBuyDetailData data) {
        if (data != null) {
            // Null data leaves the content hidden and every other view unchanged.
            findViewById(R.id.layout_content).setVisibility(VISIBLE);
            mGroupBuyDetailData = data;
            setupHeaderView(data);
            initViewPager(data);
            findViewById(R.id.tab_group_detail).setOnClickListener(this);
            findViewById(R.id.tab_group_rule).setOnClickListener(this);
        }
    }

    private void setupHeaderView(GroupBuyDetailBean.GroupBuyDetailData data) {
        LinearLayout contentView_price_compare = (LinearLayout) mHeaderView.findViewById(R.id.layout_price_compare);
        contentView_price_compare.setVisibility(View.VISIBLE);

        ViewGroup viewGroup = ((ViewGroup) mHeaderView);
        viewGroup.findViewById(R.id.layout_header_group).setVisibility(View.VISIBLE);
        ImageView product_img = (ImageView) findViewById(R.id.product_img);


        // The image is square at three fifths of the display width; on a 1080-pixel-wide display
        // that is 648 by 648.
        int width = MyApplication.getInstance().displayWidth * 3 / 5;
        int height = MyApplication.getInstance().displayWidth * 3 / 5;


        ViewManager.setLayoutParams(product_img, width, height);
        ImageLoader.getInstance().displayImage(data.productImg, product_img, MyApplication.getInstance().getOption(R.drawable.default_product));
        TextView tv_common_price = (TextView) findViewById(R.id.tv_common_price);
        TextView tv_group_price = (TextView) findViewById(R.id.tv_group_price);

        TextView tv_group_save_money = (TextView) findViewById(R.id.tv_group_save_money);
        TextView tv_group_post = (TextView) findViewById(R.id.tv_group_post);

        // Prices are divided by 100 before formatting, so 12990 becomes 129.9, shown after a yen
        // sign.
        tv_common_price.setText("\u00a5" + Utils.FloatToString(data.crossPrice / 100.0f));

        tv_group_price.setText("\u00a5" + Utils.FloatToString(data.uncrossPrice / 100.0f));

        // The savings and postage values are shown as given, with no conversion.
        tv_group_save_money.setText(data.rapMoney);
        tv_group_post.setText(data.emsMoney);

        // Posting waits until the header has been laid out, so the width and measured height
        // passed to setHeaderViewSize are real sizes and not zero.
        mHeaderView.post(new Runnable() {
            @Override
            public void run() {
                setHeaderViewSize(getHeaderView().getWidth(),
                        getHeaderView().getMeasuredHeight());
            }
        });

    }

    class GroupDetailRuleViewPagerAdapter extends FragmentPagerAdapter {


        private ArrayList<Fragment> mAllFragment;

        public void setAllFragments(ArrayList<Fragment> data) {
            mAllFragment = data;
            notifyDataSetChanged();
        }

        public GroupDetailRuleViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return mAllFragment.get(arg0);
        }

        @Override
        public int getCount() {
            return (mAllFragment == null) ? 0 : mAllFragment.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt whenever the fragment list is
            // replaced.
            return POSITION_NONE;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_group_detail:
                // The pager is moved explicitly here because onChangePage only updates the tab
                // highlight; swipes reach onChangePage through onPageSelected instead.
                mViewPager.setCurrentItem(0);
                onChangePage(0);
                break;
            case R.id.tab_group_rule:
                mViewPager.setCurrentItem(1);
                onChangePage(1);
                break;
        }
    }
}
