/*
 * Shows the comments on one goods item in a pull-to-refresh list, fetched page by page through
 * CommentsPresenter, and lets the user reply to, praise or unpraise, and delete comments. Extras
 * from the launching intent fill the product header, and initPresenter starts the first refresh.
 * Results come back through the view callbacks, which merge each page into commentsData and pass
 * it to the adapter. Reply, praise and delete each go through their own presenter: a reply or
 * delete success reloads from page one, while a praise result edits the matching rows in place.
 * commentId, goodsId and topicIds are shared state, set by item taps and tag selection and read
 * when a reply is sent, and result -1 is set on leaving if any praise changed.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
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
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.product.adapter.ProductAllCommentsAdapter;
import com.zalnovex.yhglobal.ui.iview.IClickDeleteView;
import com.zalnovex.yhglobal.ui.iview.IClickPraiseView;
import com.zalnovex.yhglobal.ui.iview.ICommentsView;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.ui.widget.tagview.TagExLayout;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * 用户全部评论页
 */
public class UserAllCommentsActivity extends BaseActivity implements ProductAllCommentsAdapter.IClickItem,
        PullToRefreshBase.OnRefreshListener<ListView>, IReplyCommentsView, ICommentsView, View.OnClickListener,
        IClickPraiseView, IClickDeleteView, TagExLayout.SelectTagItem {
    /**
     * Intent extra keys: initContentView reads GOODS_ID, GOODS_ICON, GOODS_NAME and GOODS_PRICE as
     * direct extras, and GOODS_ALL_TOPIC from the bundle stored under "bundle".
     */
    public static final String PRODUCT_ID = "productId";
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_ICON = "goodsIcon";
    public static final String GOODS_NAME = "goodsName";
    public static final String GOODS_PRICE = "goodsPrice";
    public static final String GOODS_ALL_TOPIC = "goodsAllTopic";
    private ProductAllCommentsAdapter adapter;
    private KeyboardListenRelativeLayout klrl_activity_user_all_comments;
    private PullToRefreshListView prlv_user_all_comments_list;
    private ImageView iv_user_all_comment_product_icon;
    private TextView tv_user_all_comment_product_name;
    private TextView tv_user_all_comment_product_price;
    private EditText et_user_all_comments;
    private Button btn_user_all_comments;
    private String goodsId;
    private String goodsIcon;
    private String goodsName;
    private String goodsPrice;
    /**
     * page is 1-based; loadData resets it to 1 on refresh, and loadMoreData recomputes it from how
     * many rows are already held.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Server total from the last successful response; it gates both scroll-triggered loading and
     * appending of new pages.
     */
    private int count;
    private CommentsPresenter persenter;
    /**
     * Holds every row loaded so far and is passed to the adapter after each successful load.
     */
    private ArrayList<Comments.Data2> commentsData = new ArrayList<Comments.Data2>();
    private ReplyCommentsPresenter mReplyCommentsPresenter;
    /**
     * isRefresh decides whether the next result replaces or extends commentsData;
     * isAutoLoadingMore blocks further scroll-triggered loads until a success or failure callback
     * clears it.
     */
    private boolean isRefresh = false;
    private boolean isAutoLoadingMore = false;
    private RelativeLayout rl_user_all_comments_reply;
    private RelativeLayout rl_user_all_comments_top;
    /**
     * Id of the comment being replied to, set by clickItemReply and sent with the reply.
     */
    private String commentId;
    private String content;
    String replyNickName = "";
    public boolean hasChanged = false; //是否有赞的状态被改变
    private ArrayList<GlobalGoodsDetail.Topic> allTopics;
    /**
     * Comma-joined ids of the selected tags, built by selectTagItemValues and sent with each
     * reply; it stays empty when nothing is selected.
     */
    private String topicIds = "";
    private TagExLayout tag_ex_layout;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user_all_comments);
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra(GOODS_ID);
            goodsIcon = intent.getStringExtra(GOODS_ICON);
            goodsName = intent.getStringExtra(GOODS_NAME);
            goodsPrice = intent.getStringExtra(GOODS_PRICE);
            // The topic list arrives inside a nested Bundle under the key "bundle", not as a
            // direct extra.
            allTopics = (ArrayList<GlobalGoodsDetail.Topic>) intent.getBundleExtra("bundle").getSerializable(GOODS_ALL_TOPIC);
        }
    }

    @Override
    public void initView() {
        setTitle("全部评论", R.drawable.ic_back_grey, "", R.color.white, R.color.color_2, R.color.red);
        tag_ex_layout = (TagExLayout) findViewById(R.id.tag_ex_layout);
        tag_ex_layout.setInterf(this);

        prlv_user_all_comments_list = (PullToRefreshListView) findViewById(R.id.prlv_user_all_comments_list);
        prlv_user_all_comments_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        prlv_user_all_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        // PauseOnScrollListener pauses image loading while the list scrolls or flings, and it
        // forwards each scroll event to the inner listener, which does the auto-paging.
        prlv_user_all_comments_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                // Fires when the last visible row sits one before the final row: first 10, visible
                // 9 and total 20 give 19 == 19. It also needs fewer rows held than count and no
                // load already running, so a fast scroll does not send duplicate requests.
                if ((firstVisibleItem + visibleItemCount == totalItemCount - 1)
                        && commentsData.size() < count && !isAutoLoadingMore) {
                    loadMoreData();
                }
            }
        }));
        prlv_user_all_comments_list.setOnRefreshListener(this);

        rl_user_all_comments_top = (RelativeLayout) findViewById(R.id.rl_user_all_comments_top);
        rl_user_all_comments_top.setOnClickListener(this);

        iv_user_all_comment_product_icon = (ImageView) findViewById(R.id.iv_user_all_comment_product_icon);
        tv_user_all_comment_product_name = (TextView) findViewById(R.id.tv_user_all_comment_product_name);
        tv_user_all_comment_product_price = (TextView) findViewById(R.id.tv_user_all_comment_product_price);

        klrl_activity_user_all_comments = (KeyboardListenRelativeLayout) findViewById
                (R.id.klrl_activity_user_all_comments);
        klrl_activity_user_all_comments.setOnKeyboardStateChangedListener(new
                                                KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
                                                    @Override
                                                    public void onKeyboardStateChanged(int state) {

                                                        // The reply bar follows the soft keyboard, so any
                                                        // draft is cleared whenever the keyboard closes.
                                                        switch (state) {
                                                            case -3: // 软键盘弹出
                                                                rl_user_all_comments_reply.setVisibility(View
                                                                        .VISIBLE);
                                                                et_user_all_comments.requestFocus();
                                                                et_user_all_comments.setHint(replyNickName);
                                                                break;
                                                            case -2: // 软键盘收起
                                                                rl_user_all_comments_reply.setVisibility(View.GONE);
                                                                et_user_all_comments.setText("");
                                                                et_user_all_comments.setHint("");
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                });

        rl_user_all_comments_reply = (RelativeLayout) findViewById(R.id.rl_user_all_comments_reply);
        et_user_all_comments = (EditText) findViewById(R.id.et_user_all_comments);
        btn_user_all_comments = (Button) findViewById(R.id.btn_user_all_comments);
        btn_user_all_comments.setOnClickListener(this);

        // 设置数据
        ImageLoader.getInstance().displayImage(goodsIcon, iv_user_all_comment_product_icon, MyApplication
                .getInstance().getOption());
        tv_user_all_comment_product_name.setText(goodsName);
        // The price is shown as received, prefixed with the yuan sign and not formatted.
        tv_user_all_comment_product_price.setText("¥" + goodsPrice);

        // The adapter reports reply, praise and delete taps back to this activity through
        // IClickItem.
        adapter = new ProductAllCommentsAdapter(this, true, true);
        adapter.setInterface(this);
        prlv_user_all_comments_list.setAdapter(adapter);

    }

    @Override
    public void initPresenter() {
        // Both presenters must exist before refreshData runs, because loadData calls persenter
        // straight away.
        persenter = new CommentsPresenter(this);
        mReplyCommentsPresenter = new ReplyCommentsPresenter(this);
        refreshData();
    }

    void refreshData() {
        isRefresh = true;
        loadData();
    }

    void loadMoreData() {
        isRefresh = false;
        isAutoLoadingMore = true;
        // 根据已加载的条数请求下一页
        page = commentsData.size() / pageSize + 1;
        loadData();
    }

    void loadData() {
        if (isRefresh) {
            showProgress(false,"");
            page = 1;
        }
        // The member id from UserInfoManager is sent as text. The answer arrives in
        // commentLoadSuccess or commentLoadFailure.
        persenter.getComments(this.goodsId, "" + UserInfoManager.getInstance().getMemberId(), page, pageSize);

    }

    @Override
    public void commentLoadSuccess(Comments comments) {
        // The auto-load guard is cleared first, so the next scroll can page again whatever the
        // response holds.
        isAutoLoadingMore = false;
        if (comments != null && comments.data != null) {
            this.count = comments.data.count;
        }
        hideProgress();
        if (isRefresh) {
            // On refresh the old rows are dropped only once a response arrives, so the list keeps
            // its content while the request is in flight.
            commentsData.clear();
        }
        if (comments != null && comments.data != null && comments.data.data != null) {
            // A page is appended only while fewer rows are held than the total. Once size reaches
            // count, the page is discarded and a no-more-data toast shows instead. After a refresh
            // clears the list, size is 0, so the first page is appended whenever count is above 0.
            if (commentsData.size() < this.count) {
                commentsData.addAll(comments.data.data);
            } else {
                Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
        }
        // An empty list after a load shows the no-comments placeholder instead of an empty
        // adapter.
        if (commentsData != null && commentsData.size() > 0) {
            adapter.setData(commentsData);
            adapter.notifyDataSetChanged();
        } else {
            showEnmpty("还没有评论...", R.drawable.no_comments_icon, false);
        }
    }

    @Override
    public void commentLoadMoreSuccess(Comments comments) {
    }

    @Override
    public void commentLoadFailure(String result) {
        // Failure also clears the guard, so a later scroll can retry. The placeholder appears only
        // if no rows were loaded before.
        isAutoLoadingMore = false;
        try {
            hideProgress();
            setEnmpty();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void replyCommentsSuccess(ReplyCommentsBean data) {
        try {
            hideProgress();
            showToast(R.string.comments_reply_success);
            // A successful reply reloads from page one so the new reply shows up in the list.
            refreshData();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void replyCommentsFiald(String result) {
        try {
            hideProgress();
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_user_all_comments) {
            // The text is trimmed before the check, so input of only spaces is rejected. Both a
            // showToast message and a direct Toast are shown.
            if (Utils.isNull(et_user_all_comments.getText().toString().trim()) || et_user_all_comments.getText()
                    .length() < 1) {
                showToast(R.string.comments_is_null);
                Toast.makeText(this, R.string.comments_reply_is_null, Toast.LENGTH_SHORT).show();
                return;
            }
            content = et_user_all_comments.getText().toString().trim();
            showProgress(true, "");
            // commentId and goodsId come from the last clickItemReply, and topicIds comes from the
            // current tag selection.
            mReplyCommentsPresenter.replyComments(content, commentId, goodsId, topicIds);
            closeInputMethod();
        }

        // Tapping the product header opens its detail page, but only when a goods id is known.
        if (v == rl_user_all_comments_top && !Utils.isEmpty(goodsId)) {
            Intent intent = new Intent(UserAllCommentsActivity.this, ProductDetailActivity.class);
            intent.putExtra("key_goods_id", goodsId);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshBase.Mode mode = prlv_user_all_comments_list.getCurrentMode();
        // Only a pull from the top reloads, matching the mode set in initView. refreshUpdate runs
        // on every refresh callback.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshData();
        }
        refreshUpdate(prlv_user_all_comments_list);
    }

    private void setEnmpty() {
        if (commentsData.size() <= 0) {
            showEnmpty("还没有评论...", R.drawable.no_comments_icon, false);
        }
    }

    @Override
    public void clickItemReply(Comments.Data2 item) {
        if (item != null) {
            // goodsId is overwritten with the tapped comment's goods id, and that value is then
            // used by later loads, replies and header taps.
            commentId = "" + item.commentId;
            goodsId = "" + item.goodsId;
            rl_user_all_comments_reply.setVisibility(View.VISIBLE);
            et_user_all_comments.setText("");
            et_user_all_comments.requestFocus();
            if (!Utils.isEmpty(item.nickName)) {
                // replyNickName is kept so the keyboard listener can restore this hint each time
                // the keyboard opens.
                replyNickName = "回复" + " " + item.nickName;
                et_user_all_comments.setHint("回复" + " " + item.nickName);
            }
            // 唤起软键盘
            InputMethodManager inputManager = (InputMethodManager) et_user_all_comments.getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard with no extra options.
            inputManager.showSoftInput(et_user_all_comments, 0);
        }
    }

    @Override
    public void clickItemPraise(Comments.Data2 item) {
        // The tapped row's isPraise chooses between cancel and praise. The row itself changes only
        // in clickPraiseSuccess.
        if (item.isPraise) { // 已经赞过的，再次点击则取消赞
            sendCancelClickPraise(item.memberId, item.commentId);
        } else {
            sendClickPraise(item.memberId, item.commentId);
        }
    }

    private void sendClickPraise(String memberId, String commentId) {
        if (commentId != null && commentId.length() > 0) {
            new ClickPraisePresenter(this).clickPraise(commentId, memberId);
        }
    }


    private void sendCancelClickPraise(String memberId, String commentId) {
        if (commentId != null && commentId.length() > 0) {
            // Only the cancel path shows a progress indicator; clickPraiseSuccess and
            // clickPraiseFiald both hide it.
            showProgress(false,"");
            new ClickPraisePresenter(this).cancelClickPraise(commentId, memberId);
        }
    }

    @Override
    public void clickPraiseSuccess(CommentsPraiseBean commentsPraiseBean) {
        hideProgress();

        // The server's hasPraise sets the direction. Every held row whose commentId matches the
        // returned id, compared as text, gets countPraise plus one and isPraise true, or minus one
        // and false. For example, a row with 4 praises shows 5 after a praise.
        if (commentsPraiseBean.data.hasPraise) {
            for (Comments.Data2 c : commentsData) {
                if (c.commentId.equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                    c.countPraise++;
                    c.isPraise = true;
                }
            }
        } else {
            for (Comments.Data2 c : commentsData) {
                if (c.commentId.equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                    c.countPraise--;
                    c.isPraise = false;
                }
            }
        }

        adapter.notifyDataSetChanged();
        // Called after the redraw on success and on failure alike.
        adapter.setIsPariseingForFalse();

        // Each successful praise or cancel sets the flag, so a result is set when the page is left.
        hasChanged = true;
    }

    @Override
    public void clickPraiseFiald(String result) {
        hideProgress();
        // On failure no row changes, but the list is still redrawn and the adapter reset, as on
        // success.
        adapter.notifyDataSetChanged();
        adapter.setIsPariseingForFalse();
        //赞失败一般不提示
    }

    @Override
    public boolean leftTitleOnClick(View v) {
        if(hasChanged){
            // Result -1 is set before delegating, so it is in place when the page closes, and only
            // if a praise changed.
            setResult(-1);
        }
        return super.leftTitleOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Same rule as leftTitleOnClick for the system back key.
        if(hasChanged){
            setResult(-1);
        }
        super.onBackPressed();
    }

    /**
     * 选中的item的值集合
     *
     * @param selectValuesSet
     */
    @Override
    public void selectTagItemValues(Set<GlobalGoodsDetail.Topic> selectValuesSet) {
        // The string is rebuilt from scratch on every selection change. Topics 3 and 7 give "3,7,"
        // and the trailing comma is then cut to "3,7"; an empty set leaves "". Id order follows
        // the set's iteration order.
        topicIds = "";
        for (GlobalGoodsDetail.Topic preIndex : selectValuesSet) {
            topicIds = topicIds + preIndex.topicId + ",";
        }
        if (topicIds.length() > 0) {
            topicIds = topicIds.substring(0, topicIds.length() - 1);
        }
    }

    /**
     * @param isExpand 是否正在展开
     */
    @Override
    public void ExpandTagItem(boolean isExpand) {

    }

    @Override
    public void clickItemDel(Comments.Data2 item) {
        // Both ids are turned into text with "" + before reaching the presenter.
        clickDeleteComment("" + item.memberId, "" + item.commentId);
    }

    private void clickDeleteComment(String memberId, String commentId) {
        // A null or empty id sends no request.
        if (commentId != null && commentId.length() > 0) {
            new ClickCommentDelPresenter(this).deleteComment(memberId, commentId);
        }
    }

    @Override
    public void clickDeleteSuccess(CommentDeleteBean commentsDeleteBean) {
        //删除成功，刷新评论列表
        refreshData();
    }

    /**
     * Failure is ignored: no message is shown and the list stays as it was.
     */
    @Override
    public void clickDeleteFiald(String result) {
    }

}
