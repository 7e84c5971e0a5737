/*
 * Shows all comments on one goods item in a pull-to-refresh list. A logged-in user can post a
 * comment or a reply, tag it with topics, like or unlike comments, and delete them. Presenters do
 * the network work and call back through the view interfaces this activity implements. Paging
 * state is kept in page, count and commentsData: a refresh reloads the first page, scrolling near
 * the end loads the next, and every successful post or delete triggers a refresh. A keyboard
 * listener switches the input between reply and plain-comment modes, with isReplay and commentId
 * naming the reply target.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.CommentDeleteBean;
import com.zalnovex.yhglobal.manager.presenter.ClickCommentDelPresenter;
import com.zalnovex.yhglobal.manager.presenter.ClickPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.CommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.SubmitCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.ProductAllCommentsAdapter;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.iview.IClickDeleteView;
import com.zalnovex.yhglobal.ui.iview.IClickPraiseView;
import com.zalnovex.yhglobal.ui.iview.ICommentsView;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.ui.iview.ISubmitCommentsView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.ui.widget.tagview.TagExLayout;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class ProductAllCommentsActivity extends BaseActivity implements
        ISubmitCommentsView, IReplyCommentsView, View.OnClickListener,
        IClickDeleteView, ICommentsView, PullToRefreshBase.OnRefreshListener<ListView>,
        ProductAllCommentsAdapter.IClickItem, TagExLayout.SelectTagItem, IClickPraiseView {


    public static final String KEY_GOOD_ID = "good_id";
    public static final String KEY_GOOD_TOPIC = "good_topic";
    public static final String KEY_PRODUCTID = "productId";
    KeyboardListenRelativeLayout klrl_activity_product_all_comments;
    PullToRefreshListView pullToRefreshView;
    ListView actualListView;
    EditText et_comments_text;
    LinearLayout ll_comments_reply_commit;
    ProductAllCommentsAdapter adapter;
    private TagExLayout tag_ex_layout;

    public View getContentView() {
        return contentView;
    }

    @Override public void initContentView() {
        // Reads the goods id, and the topic list stored under KEY_GOOD_TOPIC inside a nested
        // Bundle extra named "bundle". If either is missing, goodId stays empty or allTopic stays
        // null. The soft keyboard is kept hidden on entry.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_product_all_comments, null);
        setContentView(contentView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent().hasExtra(KEY_GOOD_ID)) {
            goodId = getIntent().getStringExtra(KEY_GOOD_ID);
        }
        if (getIntent().hasExtra("bundle")) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            allTopic = (ArrayList<GlobalGoodsDetail.Topic>)bundle.getSerializable(KEY_GOOD_TOPIC);
        }
    }

    CommentsPresenter persenter;
    private View contentView;
    private ArrayList<GlobalGoodsDetail.Topic> allTopic;

    @Override public void initView() {

        setTitle("全部评论", R.drawable.ic_back_grey, R.color.white, R.color.black);
        klrl_activity_product_all_comments = (KeyboardListenRelativeLayout)findViewById(R.id.klrl_activity_product_all_comments);
        klrl_activity_product_all_comments.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                // -3：键盘弹出，-2：键盘收起
                switch (state) {
                    // When the keyboard comes up, the hint shows the reply target built by
                    // clickItemReply and the topic tags appear.
                    case -3:
                        et_comments_text.requestFocus();
                        et_comments_text.setHint(replyNickName);
                        tag_ex_layout.show();

                        break;
                    case -2:
                        // When the keyboard goes down, the flag is assigned directly rather than
                        // through isReplay(false), so commentId keeps its last value. Only the
                        // mode flag, text, hint and tags are reset.
                        isReplay = false;
                        et_comments_text.setText("");
                        et_comments_text.setHint("发表评论");
                        tag_ex_layout.hide();
                        break;
                }
            }
        });

        tag_ex_layout = (TagExLayout)findViewById(R.id.tag_ex_layout);
        tag_ex_layout.setInterf(this);
        et_comments_text = (EditText)findViewById(R.id.et_comments_text);
        et_comments_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the box requires a login. For a logged-in user, the tags are filled from
                // allTopic only when the layout holds none yet, so tags already loaded are kept.
                if (!UserInfoManager.getInstance().isLogin()) {
                    Intent intent = new Intent(ProductAllCommentsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (tag_ex_layout.getData() == null || tag_ex_layout.getData().size() == 0) {
                        tag_ex_layout.setData(allTopic);
                    }
                }
            }
        });
        ll_comments_reply_commit = (LinearLayout)findViewById(R.id.ll_comments_reply_commit);
        initPTRListView();
        // The root layout and the list share touchlistener, so touching anywhere outside the input
        // hides the keyboard.
        klrl_activity_product_all_comments.setOnTouchListener(touchlistener);
        actualListView.setOnTouchListener(touchlistener);

    }

    View.OnTouchListener touchlistener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result is whether the keyboard was actually hidden. The touch that closes it is
            // therefore consumed and does not reach the list, while later touches return false and
            // scroll normally.
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
    };

    /**
     * The total number of comments reported by the last refresh. Auto load-more stops once
     * commentsData holds this many.
     */
    int count;

    @Override public void initPresenter() {

        // The presenter must exist before refreshData, which uses it for the first request.
        persenter = new CommentsPresenter(this);
        refreshData();
    }

    @Override public void initListener() {

        super.initListener();
        ll_comments_reply_commit.setOnClickListener(this);
        pullToRefreshView.setOnRefreshListener(this);
    }

    private String goodId = "";
    /**
     * The next page to request. refreshData resets it to 1 and each successful load advances it,
     * so after a refresh the first load-more asks for page 2.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * True while a load-more is in flight, so onScroll, which fires repeatedly, starts only one.
     * Every load callback, whether success or failure, clears it.
     */
    private boolean isAutoLoadingMore = false;

    private void initPTRListView() {
        pullToRefreshView = (PullToRefreshListView)findViewById(R.id.ptlv_comment);
        pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());
        pullToRefreshView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        actualListView = pullToRefreshView.getRefreshableView();
        // PauseOnScrollListener pauses image loading while scrolling and flinging, and still
        // forwards onScroll to the listener below.
        actualListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires once the last visible row is one short of the end or beyond. For
                // example, with totalItemCount 21 it fires when firstVisibleItem +
                // visibleItemCount is 20 or 21.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 && commentsData.size() < count && isAutoLoadingMore == false) {
                    autoLoadMore();
                }
            }
        }));
        adapter = new ProductAllCommentsAdapter(this);
        adapter.setInterface(this);
        actualListView.setAdapter(adapter);
    }

    /**
     * Shared by the callbacks and the adapter. A refresh replaces its contents and calls setData,
     * a load-more appends and only notifies, and praise results edit entries in place.
     */
    ArrayList<Comments.Data2> commentsData = new ArrayList<Comments.Data2>();

    public void autoLoadMore() {
        isAutoLoadingMore = true;
        loadData();
    }

    /**
     * getComments takes no page number. page is set to 1 here so that commentLoadSuccess advances
     * it to 2 for the next load-more.
     */
    void refreshData() {
        showProgress(false, "");
        page = 1;
        persenter.getComments(goodId);
    }

    void loadData() {
        persenter.loadMoreComments(goodId, page);
    }

    @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        PullToRefreshBase.Mode mode = pullToRefreshView.getCurrentMode();
        // Only a pull from the top reloads, but refreshUpdate is called whatever the mode.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshData();
        }
        refreshUpdate(pullToRefreshView);
    }

    @Override public void enmptyRefreshOnClick(View v) {

        super.enmptyRefreshOnClick(v);
        refreshData();
    }

    @Override public void commentLoadSuccess(Comments comments) {

        // page advances even when the response has no list, in which case the old entries stay.
        // The empty view appears only if the list is still empty afterwards.
        ++page;
        hideProgress();
        if (comments != null && comments.data != null && comments.data.data != null) {
            count = comments.data.count;
            // A refresh clears the old entries first, so the list then holds only the returned
            // page.
            commentsData.clear();
            commentsData.addAll(comments.data.data);
            adapter.setData(commentsData);
            adapter.notifyDataSetInvalidated();

        }
        if (commentsData.size() == 0) {
            showEnmpty("该商品暂无评论...", R.drawable.empty_comments, true);
        }
        isAutoLoadingMore = false;

    }

    @Override public void commentLoadMoreSuccess(Comments comments) {

        // Unlike a refresh, count is not updated here, so the total from the last refresh still
        // bounds auto loading.
        ++page;
        hideProgress();
        if (comments != null && comments.data != null && comments.data.data != null) {

            commentsData.addAll(comments.data.data);
            adapter.notifyDataSetChanged();
        }
        isAutoLoadingMore = false;
    }

    @Override public void commentLoadFailure(String result) {

        isAutoLoadingMore = false;
        hideProgress();
        // The retry button always runs a full refresh, even after a failed load-more, so paging
        // restarts at page 1.
        BBGGlobalDialog.getInstance().showDialog(ProductAllCommentsActivity.this, "网络不给力，请重试！", "重试", new View.OnClickListener() {

            @Override public void onClick(View v) {
                refreshData();
            }
        });
    }

    @Override public void clickItemReply(Comments.Data2 item) {

        // The target comment is remembered for send(). A null name gives the anonymous hint. Names
        // longer than 11 characters are cut: a 14-character name becomes its first 11 characters
        // plus "...".
        if (item != null) {
            commentId = item.commentId;
            if (item.nickName == null) {
                replyNickName = "回复 匿名用户";
                et_comments_text.setHint(replyNickName);
            } else {
                String name = item.nickName;
                if (name.length() > 11) {
                    name = name.substring(0, 11) + "...";
                }

                replyNickName = "回复 " + name;
                et_comments_text.setHint(replyNickName);
            }

            // All topics are loaded into the tags and the keyboard is requested. isReplay(true)
            // makes the next send() post a reply to this commentId instead of a new comment.
            tag_ex_layout.setData(allTopic);
            InputMethodManager inputManager = (InputMethodManager)et_comments_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_comments_text, 0);
            isReplay(true);
        }
    }

    @Override public void clickItemPraise(Comments.Data2 item) {


        // The entry's current isPraise decides between cancelling and adding a like. The entry
        // itself changes only when clickPraiseSuccess reports the outcome.
        if (item.isPraise) {
            sendCancelClickPraise(item.memberId, item.commentId);
        } else {
            sendClickPraise(item.memberId, item.commentId);
        }
    }

    private void sendClickPraise(String memberId, String commentId) {
        // A null or empty commentId sends nothing. Unlike cancelling, liking shows no progress
        // indicator.
        if (commentId != null && commentId.length() > 0) {
            new ClickPraisePresenter(this).clickPraise(commentId, memberId);
        }
    }

    private void sendCancelClickPraise(String memberId, String commentId) {

        if (commentId != null && commentId.length() > 0) {
            showProgress(false, "");
            new ClickPraisePresenter(this).cancelClickPraise(commentId, memberId);
        }

    }

    boolean isReplay = false;

    void isReplay(boolean isReplay) {

        // Turning reply mode off through here also empties commentId, so a later send() cannot
        // reply to the old comment.
        if (isReplay == false) {
            commentId = "";
        }
        this.isReplay = isReplay;
    }

    boolean invalite(String content) {

        // Callers trim the text first, so input made only of whitespace fails this check.
        return content != null && content.length() > 0;
    }

    void send(String content, String goodsId) {
        if (!UserInfoManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // In reply mode, an empty commentId means nothing is sent and no progress shows. In
            // either mode, the current topicIds go with the request.
            if (isReplay) {

                if (commentId != null && commentId.length() > 0) {
                    showProgress(false, "");
                    new ReplyCommentsPresenter(this).replyComments(content, commentId, goodsId, topicIds);
                }
            } else {
                showProgress(false, "");
                new SubmitCommentsPresenter(this).submitComments(content, goodsId, "", false, topicIds, null, null);
            }

        }
    }


    String commentId = "";
    String replyNickName = "";
    private String topicIds = "";

    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_comments_reply_commit:
                if (!UserInfoManager.getInstance().isLogin()) {
                    Intent intent = new Intent(ProductAllCommentsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    // The box is cleared and its hint reset as soon as the request starts, before
                    // the server answers.
                    if (invalite(et_comments_text.getText().toString().trim())) {
                        send(et_comments_text.getText().toString().trim(), goodId);
                        et_comments_text.setText("");
                        et_comments_text.setHint("发表评论");

                    } else {
                        showToast(R.string.comments_is_null);

                    }
                }
                break;
            case R.id.et_comments_text:

                isReplay(false);
                break;

        }
    }

    void sendAction() {
        // Sent after each successful reply or comment, so any receiver registered for
        // "action_comments" is told.
        Intent intent = new Intent("action_comments");
        sendBroadcast(intent);
    }

    @Override public void replyCommentsSuccess(ReplyCommentsBean repBean) {

        // After a reply, reply mode and its target are cleared, the keyboard is closed and the
        // list reloads from page 1.
        isReplay(false);
        sendAction();
        hideProgress();
        showToast(R.string.comments_send_success);
        closeInputMethod();
        refreshData();
    }

    @Override public void replyCommentsFiald(String result) {

        hideProgress();
        showToast(result);
    }

    @Override public void submitCommentsSuccess() {
        // A plain comment also resets topicIds and feeds allTopic to the tag layout again. The
        // reply path leaves topicIds as they were.
        topicIds = "";
        tag_ex_layout.setData(allTopic);
        sendAction();
        hideProgress();
        showToast(R.string.comments_send_success);
        closeInputMethod();
        refreshData();
    }

    @Override public void submitCommentsFiald(String result) {

        hideProgress();
        showToast(result);
    }

    @Override public void ExpandTagItem(boolean isExpand) {

    }

    @Override public void selectTagItemValues(Set<GlobalGoodsDetail.Topic> selectValuesSet) {

        // Rebuilds topicIds as a comma-separated list in the set's iteration order. For example,
        // topics 3 and 7 give "3,7,", then the trailing comma is cut to "3,7". An empty set leaves
        // "".
        topicIds = "";
        Iterator<GlobalGoodsDetail.Topic> iterator = selectValuesSet.iterator();
        while (iterator.hasNext()) {
            GlobalGoodsDetail.Topic preIndex = iterator.next();
            topicIds += preIndex.topicId + ",";
        }
        if (topicIds.length() > 0) {
            topicIds = topicIds.substring(0, topicIds.length() - 1);
        }
    }

    @Override public void clickPraiseSuccess(CommentsPraiseBean commentsPraiseBean) {
        hideProgress();
        // The server's hasPraise decides the direction: true adds one to countPraise and marks the
        // entry, false subtracts one and unmarks it. The id is compared as text via
        // String.valueOf, and every entry with that id is updated.
        if (commentsPraiseBean.data.hasPraise) {
            for (Comments.Data2 c : commentsData) {
                if (c.commentId != null && c.commentId.equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                    c.countPraise += 1;
                    c.isPraise = true;
                }
            }

        } else {
            for (Comments.Data2 c : commentsData) {
                if (c.commentId != null && c.commentId.equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                    c.countPraise -= 1;
                    c.isPraise = false;
                }
            }
        }
        adapter.notifyDataSetChanged();
        adapter.setIsPariseingForFalse();
    }

    @Override public void clickPraiseFiald(String result) {
        // A failure changes no counts but still redraws and calls setIsPariseingForFalse, just as
        // the success path does.
        hideProgress();
        adapter.notifyDataSetChanged();
        adapter.setIsPariseingForFalse();
    }

    @Override public void clickItemDel(Comments.Data2 item) {

        clickDeleteComment(item.memberId + "", item.commentId + "");
    }

    private void clickDeleteComment(String memberId, String commentId) {
        if (commentId != null && commentId.length() > 0) {
            new ClickCommentDelPresenter(this).deleteComment(memberId, commentId);
        }
    }

    @Override public void clickDeleteSuccess(CommentDeleteBean commentsDeleteBean) {
        // After a successful delete, the whole list reloads from page 1. A failed delete changes
        // nothing on screen.
        refreshData();
    }

    @Override public void clickDeleteFiald(String result) {
    }

}
