/*
 * Shows the paged comments on one reputation entry and lets the user post a reply to it. initData
 * reads the ids from the launching Intent and asks CommentAllPresenter for page 1. The result
 * comes back through getAllCommentSuccess or getAllCommentFail, and setData either replaces or
 * extends the adapter's list. pageNo is the shared paging state: pull-down resets it to 1,
 * auto-load raises it before each request, and every failure path lowers it again. A successful
 * reply resets to page 1 and reloads the list.
 */
package com.zalnovex.yhglobal.ui.activity.reputation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.ReplyReputationManager;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.bean.reputation.CommentAllBean;
import com.zalnovex.yhglobal.manager.presenter.CommentAllPresenter;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.CommentAdapter;
import com.zalnovex.yhglobal.ui.iview.ICommentAllView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 全部评论页面
 */
public class AllCommentActivity extends BaseActivity implements ICommentAllView, PullToRefreshBase.OnRefreshListener2<AutoLoadListView>, AutoLoadListView.loadMoreListener {
    /**
     * Intent extra keys; launchers store the ids under these names and initData reads them back.
     */
    public static final String DATA_FOR_REPUTATION_ID = "reputation_id";
    public static final String DATA_FOR_GOODS_ID = "goods_id";
    public static final String KEY_PRODUCTID = "productId";
    private Context mContext;
    private PullToRefreshAutoLoadListView praList;
    private AutoLoadListView listComment;
    private CommentAdapter mCommentAdapter;
    private CommentAllPresenter mCommentAllPresenter;
    private String reputationId;
    /**
     * Page most recently requested, starting at 1. For example, if page 3 fails it drops back to
     * 2, so the next load-more asks for page 3 again.
     */
    private int pageNo = 1;
    private boolean hasNextPage;
    private EditText etCommentInput;
    private View tvCommit;
    private String goodsId;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate because initView builds the adapter and the auto-load
        // footer with it.
        mContext = this;
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_reputation_all_comment);
    }

    @Override
    public void initView() {
        setTitle("全部评论", R.drawable.ic_back_grey, R.color.white, R.color.color_3);
        praList = (PullToRefreshAutoLoadListView) findViewById(R.id.list_comment);
        listComment = praList.getRefreshableView();
        etCommentInput = (EditText) findViewById(R.id.et_comment_input);
        tvCommit = findViewById(R.id.tv_commit);
        // Only pulling from the top is allowed; further pages come from the list's auto-load
        // footer instead.
        praList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        praList.setScrollingWhileRefreshingEnabled(false);
        praList.setOnRefreshListener(this);
        listComment.enableAutoLoadMore(mContext, this);
        // With pauseOnScroll false and pauseOnFling true, image loading stops only while the list
        // is being flung.
        listComment.setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), false, true));
        mCommentAdapter = new CommentAdapter(mContext);
        listComment.setAdapter(mCommentAdapter);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure the progress is hidden in the callback below; on success it is hidden
                // by the reload's success or fail callback.
                showProgress(false, "");
                // Sends the trimmed input text as a reply to this reputation under goodsId.
                ReplyReputationManager.getInstance().replyReputation(mContext, goodsId, reputationId,
                        etCommentInput.getText().toString().trim(),
                        new ReplyReputationManager.OnCallbackListener() {

                            @Override
                            public void onCallback(boolean isSuccess, ReplyCommentsBean bean) {
                                if (isSuccess) {
                                    etCommentInput.setText("");
                                    etCommentInput.setHint("输入评论内容");
                                    closeInputMethod();
                                    // Going back to page 1 makes setData replace the list instead
                                    // of appending to it.
                                    pageNo = 1;
                                    mCommentAllPresenter.getAllComment(reputationId, pageNo);
                                } else {
                                    hideProgress();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void initPresenter() {
        // The null check keeps a single presenter if this is called more than once.
        if (mCommentAllPresenter == null) {
            mCommentAllPresenter = new CommentAllPresenter(this);
        }
    }

    private void initData() {
        Intent data = getIntent();
        // Without an Intent the ids stay null and the first request is still sent with a null
        // reputationId.
        if (data != null) {
            reputationId = data.getStringExtra(DATA_FOR_REPUTATION_ID);
            goodsId = data.getStringExtra(DATA_FOR_GOODS_ID);
            productId = data.getStringExtra(KEY_PRODUCTID);
        }
        showProgress(false, null);
        pageNo = 1;
        mCommentAllPresenter.getAllComment(reputationId, pageNo);
    }

    private void setData(CommentAllBean bean) {
        if (bean != null) {
            // Only the exact string "true" counts, so null, "True" or any other value ends paging.
            hasNextPage = "true".equals(bean.data.hasNext);
            // Page 1 replaces the adapter's data and later pages are appended. For example, the
            // reply to onLoadMore's page 2 request is added below page 1.
            if (pageNo == 1) {
                mCommentAdapter.setDataList(bean.data.data);
            } else {
                mCommentAdapter.addDataList(bean.data.data);
            }
            mCommentAdapter.notifyDataSetChanged();
            // Sets the footer to finished or ready-for-more, so auto-load stops once the server
            // reports no next page.
            if (!hasNextPage) {
                onLoadMoreFinish();
            } else {
                onLoadMoreSuccessWithMore();
            }
        }
    }

    @Override
    public void getAllCommentSuccess(CommentAllBean bean) {
        // Stops the pull indicator whatever started the request.
        if (praList != null) {
            praList.onRefreshComplete();
        }
        hideProgress();
        setData(bean);
    }

    @Override
    public void getAllCommentFail(String msg) {
        if (praList != null) {
            praList.onRefreshComplete();
        }
        hideProgress();
        showToast(msg);
        // A failed load-more undoes the increment from onLoadMore and lets the footer offer a
        // retry; a failed page 1 leaves pageNo at 1.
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
        pageNo = 1;
        mCommentAllPresenter.getAllComment(reputationId, pageNo);
    }

    /**
     * Left empty; the mode set in initView only allows pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {
    }

    @Override
    public void onLoadMore() {
        // The pre-increment makes pageNo name the page being fetched, which the failure paths rely
        // on to step back.
        mCommentAllPresenter.getAllComment(reputationId, ++pageNo);
    }

    @Override
    public void onLoadMoreFinish() {
        // Passes the paging outcome on to the list footer; the two methods after this do the same
        // for their own outcomes.
        listComment.loadMoreOnFinish();
    }

    @Override
    public void onLoadMoreFail() {
        listComment.loadMoreOnFail();
    }

    @Override
    public void onLoadMoreSuccessWithMore() {
        listComment.loadMoreOnSuccessWithMore();
    }
}
