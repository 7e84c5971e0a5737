/*
 * Shows a paged list of topics fetched through TopicsListPresenter, with pull-down refresh and
 * automatic loading of further pages at the end of the list. Creation requests page 1; pull-down
 * resets pageNo to 1, load-more increments it, and the failure paths step it back so the same page
 * is retried. Each successful page replaces the adapter's rows when pageNo is 1 and appends
 * otherwise, then tells the list whether more pages exist.
 */
package com.zalnovex.yhglobal.ui.activity.reputation;

import android.content.Context;
import android.os.Bundle;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsListBean;
import com.zalnovex.yhglobal.manager.presenter.TopicsListPresenter;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.TopicAdapter;
import com.zalnovex.yhglobal.ui.iview.ITopicsListView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;

/**
 * 名称：话题列表页
 */

public class TopicsListActivity extends BaseActivity implements ITopicsListView,PullToRefreshBase.OnRefreshListener2<AutoLoadListView>
        ,AutoLoadListView.loadMoreListener {

    private Context mContext;

    private AutoLoadListView listTopics;
    private TopicAdapter adapter;
    private PullToRefreshAutoLoadListView praList;

    private TopicsListPresenter mTopicsListPresenter;//topics列表presenter

    /**
     * Page last requested; it decides between replacing and appending the rows, and the failure
     * paths step it back.
     */
    private int pageNo;
    /**
     * True only when the response's hasNext is the exact text "true".
     */
    private boolean hasNextPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mContext = this;
        super.onCreate(savedInstanceState);
        // Needs mTopicsListPresenter, which only initPresenter creates, to exist by this point.
        initData();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_reputation_topic_list);
    }

    @Override
    public void initView() {
        setTitle("话题列表", R.drawable.ic_back_grey, R.color.white, R.color.color_3);
        praList = (PullToRefreshAutoLoadListView) findViewById(R.id.list_topics);
        listTopics = praList.getRefreshableView();
        // Only pulling from the start refreshes; later pages arrive through onLoadMore instead.
        praList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        praList.setScrollingWhileRefreshingEnabled(false);
        praList.setOnRefreshListener(this);
        listTopics.enableAutoLoadMore(mContext,this);

        adapter = new TopicAdapter(mContext);
        listTopics.setAdapter(adapter);
    }

    private void initData() {
        showProgress(false,null);
        // The first load is page 1, so its result replaces whatever the adapter holds.
        pageNo = 1;
        mTopicsListPresenter.getTopicsList(pageNo);
    }

    @Override
    public void initPresenter() {
        if(mTopicsListPresenter == null){
            mTopicsListPresenter = new TopicsListPresenter(this);
        }
    }

    private void setData(TopicsListBean topicsList) {
        if(topicsList != null){
            hasNextPage = "true".equals(topicsList.data.hasNext);
            // Page 1 replaces the rows and any later page appends, then the list is told whether
            // more pages follow.
            if (pageNo == 1) {
                adapter.setDataList(topicsList.data.data);
            } else {
                adapter.addDataList(topicsList.data.data);
            }
            adapter.notifyDataSetChanged();
            if (!hasNextPage) {
                onLoadMoreFinish();
            } else {
                onLoadMoreSuccessWithMore();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {
        pageNo = 1;
        mTopicsListPresenter.getTopicsList(pageNo);
    }

    /**
     * Never triggered, because the mode allows pulling from the start only.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {

    }

    @Override
    public void getTopicsListSuccess(TopicsListBean topicsList) {
        if(praList != null)
            praList.onRefreshComplete();
        hideProgress();
        setData(topicsList);
    }

    @Override
    public void getTopicsListFail(String msg) {
        if(praList != null)
            praList.onRefreshComplete();
        hideProgress();
        showToast(msg);
        // A failed later page rolls pageNo back so the retry asks for the same page: a failure at
        // page 3 leaves pageNo at 2, and the next load-more requests 3 again.
        if (pageNo > 1) {
            pageNo--;
            onLoadMoreFail();
        }
    }

    @Override
    public void showNetError() {
        // A load-more that fails on the network ends here, not in the fail callback above.
        super.showNetError();
        if (pageNo > 1) {
            pageNo--;
            onLoadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; success appends and failure undoes it.
        pageNo++;
        mTopicsListPresenter.getTopicsList(pageNo);
    }

    @Override
    public void onLoadMoreFinish() {
        listTopics.loadMoreOnFinish();
    }

    @Override
    public void onLoadMoreFail() {
        listTopics.loadMoreOnFail();
    }

    @Override
    public void onLoadMoreSuccessWithMore() {
        listTopics.loadMoreOnSuccessWithMore();
    }
}
