/*
 * Hosts the finding tab: a two-page ViewPager with a category page and a country page, plus search
 * and scan buttons in the title bar. Category data comes from the app data cache or from
 * CategoryPresenter. initPresenter fills presenter and cacheBean, and the first time
 * setUserVisibleHint reports the fragment visible, it either shows the cache or requests fresh
 * data, guarded by hasLoaded. A successful response is cached and then split by catName between
 * the two pages, while a failure shows an empty layout whose refresh button requests again. Item
 * clicks in either page come back through ICategoryView to open the next screen.
 */
package com.zalnovex.yhglobal.ui.fragment.finding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.manager.presenter.CategoryPresenter;
import com.zalnovex.yhglobal.ui.activity.finding.FindingSecondActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.fragment.finding.adapter.FindingPagerAdapter;
import com.zalnovex.yhglobal.ui.iview.ICategoryView;
import com.zalnovex.yhglobal.ui.widget.PagerSlidingTabStrip;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.scanning.camera.CaptureActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindingFragment extends BaseFragment implements ICategoryView,View.OnClickListener {

    private List<RelativeLayout> mPageViews;
    private ViewPager mViewPagerMyFinding;
    private View rootView;
    private TextView mSearchTextView;

    private ViewStub mStubEnmpty;
    private CategoryPresenter presenter;
    private CategoryBean cacheBean;
    private View finding_title_search, findingTitleScan;
    private FindingPagerAdapter findingAdapter;
    private ViewCategoryFragment categoryFragment;
    private ViewCountryFragment countryFragment;
    PagerSlidingTabStrip tabView;

    /**
     * Set after the first visible load, so later visibility changes neither reload nor redisplay
     * data.
     */
    private Boolean hasLoaded = false;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        finding_title_search = view.findViewById(R.id.finding_title_search);
        findingTitleScan = view.findViewById(R.id.finding_title_scan);
        mSearchTextView = (TextView) view.findViewById(R.id.finding_txt_search);
        mSearchTextView.setText(Utils.getSystemParams("SEARCH_DIALOG_TXT"));
        findingTitleScan.setOnClickListener(this);
        finding_title_search.setOnClickListener(this);
        setTheme();
        tabView = (PagerSlidingTabStrip) view.findViewById(R.id.tab_view);
        InitViewPager(view);
    }

    /**
     * 切换主题
     */
    private void setTheme() {
        if (Utils.getSystemParams("THEME_RESOURCE_NAME").equalsIgnoreCase("Root")) {

        }
    }

    @Override
    public void initPresenter() {
        //赋值判断防止多次执行
        if (presenter == null || (categoryFragment != null && (categoryFragment.getCategory() == null ||
                categoryFragment.getCategory().childCategories == null ||
                categoryFragment.getCategory().childCategories.size() == 0))) {
            // A new presenter and a fresh cache read happen on the first call. They happen again
            // whenever the category page holds no child categories, so an empty page can pick up a
            // later cache.
            presenter = new CategoryPresenter(this);
            cacheBean = (CategoryBean) MyApplication.getDataCache().getAsObject("CategoryBean");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Relies on initPresenter having run: with no cached bean, it calls getCategry, which uses
        // presenter.
        if (getUserVisibleHint() && !hasLoaded) {
            if (cacheBean != null) {
                showCategoryData(cacheBean);
            } else {
                showProgress(true, "");
                getCategry();
            }
            hasLoaded = true;
        }
    }

    public void getCategry() {
        JsonObject param = new JsonObject();
        param.addProperty("categoryType", 13);
        presenter.getCategory(param.toString());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations. It is detached from its old parent
        // first, because a View that already has a parent cannot be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_finding, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化页内容
     */
    public void initFragment() {
        mPageViews = new ArrayList<RelativeLayout>();
        // The order of mPageViews sets the tab positions: 0 is the category page and 1 the country
        // page, which onChange and the tab titles depend on.
        categoryFragment = new ViewCategoryFragment(getActivity(), this);
        mPageViews.add(categoryFragment);
        countryFragment = new ViewCountryFragment(getActivity(), this);
        mPageViews.add(countryFragment);
    }

    /**
     * 初始化ViewPager
     */
    public void InitViewPager(View view) {
        this.mViewPagerMyFinding = (ViewPager) view.findViewById(R.id.viewpager_myfinding);
        String[] tabTitle = getResources().getStringArray(R.array.finding_order_tabs);
        initFragment();
        findingAdapter = new FindingPagerAdapter(mPageViews, Arrays.asList(tabTitle));
        mViewPagerMyFinding.setAdapter(findingAdapter);
        tabView.setViewPager(mViewPagerMyFinding);
        //设置title的padding
        tabView.setTabPaddingLeftRight(DensityUtil.dip2px(getActivity(), 70));
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    }

    /**
     * 切换页面
     *
     * @param position - 索引
     */
    private void onChange(int position) {
        if (mViewPagerMyFinding != null && mPageViews != null) {
            mViewPagerMyFinding.setCurrentItem(position);
        }
        // Each tab selection is reported with a page label; positions other than 0 and 1 report
        // nothing.
        if (position == 0) {
            BIUtils.collectPage(getActivity(), "2.2", "category");
        } else if (position == 1) {
            BIUtils.collectPage(getActivity(), "2.2", "nation");
        }
    }


    /**
     * 国家Item点击，跳转到国家详情页面
     */
    @Override
    public void selectedCountry(final CategoryBean.Category citem) {
        try {
            Intent intent = new Intent(getActivity(), FindingSecondActivity.class);
            // The whole Category is passed as an extra, while selectedCategory passes only its
            // catId.
            intent.putExtra("Category", citem);
            getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            startActivity(intent);

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 分类Item点击，跳转到列表页面
     */
    @Override
    public void selectedCategory(CategoryBean.Category citem, boolean isBrands) {
        Intent intent = new Intent(getActivity(), SearchListFilterActivity.class);
        intent.putExtra("Category", citem.catId);
        intent.putExtra("isBrands", isBrands);
        getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        startActivity(intent);
    }

    /**
     * 获取分类成功的回调
     */
    @Override
    public void onSuccess(CategoryBean data) {
        //取国家和分类的数据
        if (data != null && data.data != null) {
            // An entry loaded earlier is removed before the new response is stored with lifetime
            // argument 3 * 60 * 60 = 10800.
            if (cacheBean != null) {
                MyApplication.getDataCache().remove("CategoryBean");
            }
            MyApplication.getDataCache().put("CategoryBean", data, 3 * 60 * 60);
        }
        // Runs even when data or data.data is null, which still hides the empty layout and
        // progress.
        showCategoryData(data);
    }

    private void showCategoryData(CategoryBean data) {
        if (data != null && data.data != null) {
            // Items whose name matches neither literal are ignored; if a name repeats, the page
            // keeps the last match.
            for (CategoryBean.Category item : data.data) {
                if (item.catName.equals("分类")) {
                    categoryFragment.setData(item);
                }
                if (item.catName.equals("国家")) {
                    countryFragment.setData(item);
                }
            }
        }
        hideEnmpty();
        hideProgress();
    }

    @Override
    public void onFail(String error) {
        try {
            hideProgress();
            // The refresh button is enabled here; clicking it reaches enmptyRefreshOnClick and
            // then refreshData.
            showEnmpty("网络错误，请检查网络设置...", R.drawable.empty_nodata, true);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void refreshData() {
        showProgress(false, "");
        // Always asks the server and ignores cacheBean.
        getCategry();
    }

    /**
     * 点击事件
     *
     * @param v -事件点击view
     */
    @Override
    public void onClick(View v) {
        // Search opens SearchActivity with a custom transition; scan opens the camera capture
        // screen.
        switch (v.getId()) {
            case R.id.finding_title_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_goodslist_open, R.anim.activity_goodslist_close);
                break;
            case R.id.finding_title_scan:
                Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(scanIntent);
                break;

            default:
                break;
        }
    }


    @Override
    protected void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn) {
        // The stub is found in the activity and inflated only once, because a ViewStub leaves the
        // view tree after inflating. The resulting EmptyLayout is stored in the inherited
        // mEmptyLayout, which super.showEnmpty then uses.
        if (mStubEnmpty == null) {
            mStubEnmpty = (ViewStub) getActivity().findViewById(R.id.stub_empty_category);
            mEmptyLayout = (EmptyLayout) mStubEnmpty.inflate().findViewById(R.id.enmpty_layout);
        }
        super.showEnmpty(showTxt, imgRes, isShowRereshBtn);
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        super.enmptyRefreshOnClick(v);
        refreshData();
    }
}
