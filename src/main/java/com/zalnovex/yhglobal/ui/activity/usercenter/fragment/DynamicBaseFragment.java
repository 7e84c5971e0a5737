/*
 * Base for the dynamic list fragments: it owns a pull-to-refresh ListView, the accumulated rows in
 * dataLists and the paging state. Subclasses supply the adapter through setAdapter and the fetch
 * through refreshData, which calls refresh with their message group. The presenter's callbacks
 * then update dataLists and the paging flags. A pull from the top resets pageIndex to 1 and a pull
 * from the end advances it. The first automatic load happens when the fragment becomes visible
 * with an empty list while isNeedRefresh is still set.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicListBean;
import com.zalnovex.yhglobal.manager.presenter.DynamicPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 动态碎片抽象基类
 */
public abstract class DynamicBaseFragment<T extends DynamicListBean> extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    protected DynamicActivity dynamicActivity;
    public ListView mListView;
    public PullToRefreshListView mPTRListView;
    public int currentPage = 0;
    public DynamicPresenter dynamicPresenter;
    public ArrayList<T> dataLists = new ArrayList<T>();
    public static final String MENBER_ID = "menberId";
    public static final String PAGE_SIZE = "pageSize";
    /**
     * 1-based page sent in each request; the subclasses' success callbacks clear dataLists when it
     * is 1 and append otherwise.
     */
    public int pageIndex = 1;
    /**
     * Rows per request; the subclasses treat a page of exactly 40 rows as a sign that more may
     * follow.
     */
    public static final int pageSize = 40;
    protected boolean hasMoreData = true;
    public boolean canShowToast = true;
    private float mLastY = 0f;
    private float currentY = 0f;
    private LinearLayout footLoadingLayout;
    /**
     * Gates the automatic load in setUserVisibleHint; the subclasses clear it after any response,
     * success or failure.
     */
    public boolean isNeedRefresh = true;


    public void setActivity(DynamicActivity activity) {
        this.dynamicActivity = activity;
    }

    /**
     * Every value is sent as a string, e.g. msgGroup 3 on page 2 gives
     * {"msgQuery":{"processType":"1","msgGroup":"3","pageIndex":"2","pageSize":"40"}}; nothing is
     * sent while dynamicPresenter is null.
     */
    public void refresh(int msgGroup){
        JsonObject js = new JsonObject();
        js.addProperty("processType", "1");
        js.addProperty("msgGroup", "" + msgGroup);
        js.addProperty("pageIndex", "" + pageIndex);
        js.addProperty("pageSize", "" + pageSize);
        JsonObject queryJson = new JsonObject();
        queryJson.add("msgQuery", js);
        if (dynamicPresenter != null) {
            dynamicPresenter.getDynamicData(queryJson.toString());
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when shown with an empty list; once a response has cleared isNeedRefresh,
        // showing the page again does not refetch on its own.
        if (isVisibleToUser) {
            if (dataLists.size() == 0) {
                if (isNeedRefresh) {
                    getDataFromNet(true);
                }
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        showProgress(true,"");
        // Reuses the current pageIndex rather than resetting it to 1.
        refreshData();
        super.enmptyRefreshOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent so that initView can add it as a list footer.
        footLoadingLayout = (LinearLayout) inflater.inflate(R.layout.listview_onloading_foot, null);
        return inflater.inflate(R.layout.layout_dynamic_fragment, container, false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mPTRListView = (PullToRefreshListView) view.findViewById(R.id.lv_dynamic);
        mPTRListView.setScrollingWhileRefreshingEnabled(true);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPTRListView.getRefreshableView();
        mPTRListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(myOnScrollListener);
        // The footer is attached before setAdapter, as older ListView versions reject footers
        // added after an adapter is set; the base setAdapter then removes it again.
        mListView.addFooterView(footLoadingLayout);

        setAdapter();
    }

    AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int count = firstVisibleItem + visibleItemCount;
            int limitCount = totalItemCount - 1;

            if (totalItemCount == dataLists.size() && count == limitCount) {// 到达底部

                if (hasMoreData) {
                    if (mListView.getFooterViewsCount() == 0) {
                    }
                }
            }

            // With no more data and the last row visible, canShowToast is turned off only when the
            // list is longer than one screen, e.g. 50 rows with 8 visible; onRefreshComplete turns
            // it back on for page 1.
            if (!hasMoreData && firstVisibleItem + visibleItemCount == totalItemCount) {
                if (canShowToast) {
                    if (dataLists.size() > visibleItemCount) {
                        canShowToast = !canShowToast;
                    }

                }
            }
        }

    };

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: on page 3, a pull from the end requests page 4, while a pull from the start
        // goes back to page 1 so the callbacks replace the list.
        PullToRefreshBase.Mode mode = mPTRListView.getCurrentMode();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            pageIndex = 1;
        }
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            pageIndex = pageIndex + 1;
        }
        refreshData();
    }

    /**
     * Stops the pull animation and drops the loading footer once a load finishes.
     */
    public void onRefreshComplete() {
        mPTRListView.onRefreshComplete();
        if (footLoadingLayout != null) {
            mListView.removeFooterView(footLoadingLayout);
        }
        if (pageIndex == 1) {
            canShowToast = true;
        }
    }

    /**
     * Subclasses set their adapter first and then call this to remove the footer added in
     * initView.
     */
    public void setAdapter() {
        mListView.removeFooterView(footLoadingLayout);
    }

    public abstract void getDataFromNet(boolean isShowProgress);

    public abstract void refreshData();

    @Override
    public void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn) {
        if (mEmptyLayout != null) {
            // A negative imgRes selects the default no_dynamic image.
            if (imgRes < 0) {
                imgRes = R.drawable.no_dynamic;
            }
            mEmptyLayout.setEnmpty(showTxt, imgRes, isShowRereshBtn);

            if (mEmptyLayout != null) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.show();
            }
        }

    }


    @Override
    public void onDestroyView() {
        // The rows are dropped with the view, so a recreated view starts with an empty list.
        dataLists.clear();
        super.onDestroyView();
    }

}
