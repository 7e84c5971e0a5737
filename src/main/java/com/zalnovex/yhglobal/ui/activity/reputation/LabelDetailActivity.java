/*
 * Shows one label's detail as a header, with the label title and images of joined users, above a
 * paged reputation list. initData requests only the detail. Its success callback then asks for
 * page 1 of the list, so the list loads only after the detail has succeeded. List paging works
 * like the comment page: pageNo is reset by pull-down, raised by auto-load, lowered on failure,
 * and setReputationList replaces or appends. The progress shown in initData stays up until the
 * list request returns or the detail request fails.
 */
package com.zalnovex.yhglobal.ui.activity.reputation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.reputation.LabelDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.presenter.LabelDetailPresenter;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.ReputationAdapter;
import com.zalnovex.yhglobal.ui.iview.ILabelDetailView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.reputation.ImageHorizontalLinearLayout;
import com.zalnovex.yhglobal.utils.BIUtils;

/**
 * 标签详情(包含口碑列表)
 */
public class LabelDetailActivity extends BaseActivity implements ILabelDetailView, PullToRefreshBase.OnRefreshListener2<AutoLoadListView>, AutoLoadListView.loadMoreListener {
    public static final String DATA_FOR_LABEL_ID = "label_id";
    private Context mContext;
    private LabelDetailPresenter mLabelDetailPresenter;
    private ReputationAdapter adapter;
    private PullToRefreshAutoLoadListView praList;
    private AutoLoadListView listReputation;
    private String labelId;
    /**
     * Holds 0 until the detail succeeds. An auto-load before then would request page 1, which
     * setReputationList treats as a replacement.
     */
    private int pageNo;
    private boolean hasNextPage;
    private View viewReputationGang;
    private LinearLayout viewImageHorizontal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_reputation_label_detail);
        // Reports this page to BIUtils once the layout is set.
        BIUtils.collectPage(this, "2.15", "comment.label");
    }

    @Override
    public void initView() {
        setTitle("标签详情", R.drawable.ic_back_grey, R.color.white, R.color.color_3);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.list_header_view_reputation_gang, null);
        praList = (PullToRefreshAutoLoadListView) findViewById(R.id.list_reputation);
        listReputation = praList.getRefreshableView();
        praList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        praList.setScrollingWhileRefreshingEnabled(false);
        praList.setOnRefreshListener(this);
        listReputation.enableAutoLoadMore(mContext, this);
        // The header is added before setAdapter, which older ListView versions require.
        listReputation.addHeaderView(headerView);
        viewReputationGang = headerView.findViewById(R.id.view_reputation_gang);
        viewImageHorizontal = (LinearLayout) headerView.findViewById(R.id.view_image_horizontal);
        adapter = new ReputationAdapter(mContext, this);
        adapter.setType(4097);
        listReputation.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        if (mLabelDetailPresenter == null) {
            mLabelDetailPresenter = new LabelDetailPresenter(this);
        }
    }

    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            labelId = data.getStringExtra(DATA_FOR_LABEL_ID);
        }
        showProgress(false, null);
        // Only the detail is requested here; getLabelDetailSuccess chains the first list request.
        mLabelDetailPresenter.getLabelDetail(labelId);
    }

    private void setData(LabelDetailBean bean) {
        if (bean != null && bean.data != null) {
            // Replaces the fixed title with the label's own title from the server.
            getTitleBar().setTitleBar(bean.data.labelTitle);
            if (bean.data.joinImages != null && bean.data.joinImages.size() > 0) {
                viewReputationGang.setVisibility(View.VISIBLE);
                // Passes all joined-user images and their count to the horizontal strip.
                viewImageHorizontal.addView(new ImageHorizontalLinearLayout(mContext, bean.data.joinImages, bean.data.joinImages.size()));
            } else {
                // Hides the section when the image list is null or empty.
                viewReputationGang.setVisibility(View.GONE);
            }
        }
    }

    private void setReputationList(ReputationListBean bean) {
        if (bean != null) {
            // Only the exact string "true" keeps auto-load going.
            hasNextPage = "true".equals(bean.data.hasNext);
            // Page 1 replaces the adapter data and later pages append to it.
            if (pageNo == 1) {
                adapter.setDataList(bean.data.PublicPraiseVo);
            } else {
                adapter.addDataList(bean.data.PublicPraiseVo);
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
    public void getLabelDetailSuccess(LabelDetailBean bean) {
        // Sets page 1 before requesting it so that setReputationList replaces rather than appends.
        pageNo = 1;
        mLabelDetailPresenter.getReputationList(labelId, pageNo);
        setData(bean);
    }

    @Override
    public void getLabelDetailFail(String msg) {
        // A failed detail request means the list is never requested, so the screen stays empty
        // apart from the title bar.
        hideProgress();
        showToast(msg);
    }

    @Override
    public void getReputationListSuccess(ReputationListBean bean) {
        if (praList != null) {
            praList.onRefreshComplete();
        }
        hideProgress();
        setReputationList(bean);
    }

    @Override
    public void getReputationListFail(String msg) {
        if (praList != null) {
            praList.onRefreshComplete();
        }
        hideProgress();
        showToast(msg);
        // Undoes onLoadMore's increment so a retry asks for the same page.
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
    public void onPullDownToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {
        // Refreshing reloads only the list; the header keeps its earlier detail.
        pageNo = 1;
        mLabelDetailPresenter.getReputationList(labelId, pageNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {

    }

    @Override
    public void onLoadMore() {
        // Pre-increments so pageNo names the page in flight; the failure paths step it back.
        mLabelDetailPresenter.getReputationList(labelId, ++pageNo);
    }

    @Override
    public void onLoadMoreFinish() {
        // Forwards the paging outcome to the list's footer; the two methods after this do the same
        // for their outcomes.
        listReputation.loadMoreOnFinish();
    }

    @Override
    public void onLoadMoreFail() {
        listReputation.loadMoreOnFail();
    }

    @Override
    public void onLoadMoreSuccessWithMore() {
        listReputation.loadMoreOnSuccessWithMore();
    }

}
