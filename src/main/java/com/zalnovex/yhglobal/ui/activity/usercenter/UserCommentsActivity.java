/*
 * Shows the signed-in member's own comments in a pull-to-refresh list that loads further pages as
 * the user scrolls, above a banner counting purchased goods not yet commented on. initPresenter
 * asks for that count first, and only its success callback starts the first list load. Loading
 * goes through refreshData or loadMoreData into loadData, which share page, isRefresh,
 * isAutoLoadingMore, count and commentsData with getcommentsSuccess. Replying needs clickItemReply
 * and the tag selection to fill commentId, goodsId and topicIds before the send button uses them.
 * Replies, deletes and results from started activities reload from page one, while praise changes
 * edit loaded rows in place.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.CommentDeleteBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.manager.presenter.ClickCommentDelPresenter;
import com.zalnovex.yhglobal.manager.presenter.ClickPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.MyCommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.NotCommentsCountPresenter;
import com.zalnovex.yhglobal.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterUserCommentsList;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterUserCommentsListCItem;
import com.zalnovex.yhglobal.ui.iview.IClickDeleteView;
import com.zalnovex.yhglobal.ui.iview.IClickPraiseView;
import com.zalnovex.yhglobal.ui.iview.IMyCommentsView;
import com.zalnovex.yhglobal.ui.iview.INotCommentsCountView;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.ui.widget.tagview.TagExLayout;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * 我的全部评论Activity
 */
public class UserCommentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        IMyCommentsView, IReplyCommentsView, INotCommentsCountView, AdapterUserCommentsListCItem.IClickItem,
        IClickDeleteView, IClickPraiseView, TagExLayout.SelectTagItem, View.OnClickListener {

    private PullToRefreshListView prlv_user_comments_list;
    /**
     * Inner ListView of the pull-to-refresh wrapper; it holds the adapter and the scroll listener
     * that drives loading more.
     */
    private ListView actualListView;
    private AdapterUserCommentsList adapter;
    private KeyboardListenRelativeLayout klrl_activity_user_comments;

    private MyCommentsPresenter mMyCommentsPresenter;
    private ReplyCommentsPresenter mReplyCommentsPresenter;
    private NotCommentsCountPresenter mNotCommentsCountPresenter;

    private RelativeLayout rl_user_reply_comments;
    private EditText et_user_reply_comments;
    private Button btn_user_reply_comments;


    /**
     * Next page to request, reset to 1 by a refresh and raised by one after each non-empty page
     * arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stops onScroll from sending a second load-more request while one is pending; both list
     * callbacks clear it.
     */
    private boolean isAutoLoadingMore = false;
    /**
     * Total comment count reported by the server; further pages are requested only while fewer
     * rows than this are held.
     */
    private long count;

    /**
     * Rows from every page loaded so far, appended in arrival order; the adapter is handed this
     * same list after each change.
     */
    ArrayList<MyCommentsBean.CommentsProduct> commentsData = new ArrayList<MyCommentsBean.CommentsProduct>();
    /**
     * Tells loadData to restart at page 1 and tells getcommentsSuccess to clear the old rows
     * before adding new ones.
     */
    boolean isRefresh = false;
    /**
     * Hint shown again when the keyboard listener reports state -3; it keeps the last non-empty
     * nickname from clickItemReply.
     */
    String replyNickName = "";

    LinearLayout user_comments_top;
    ImageView img_user_comments_top;
    TextView tv_user_comments_top_num;
    Button btn_user_comments_top;
    private TagExLayout tag_ex_layout;
    private String topicIds = "";//当前评论关联所有话题
    private String content;
    /**
     * commentId and goodsId are set by clickItemReply and sent with the next reply.
     */
    private String commentId;
    private String goodsId;

    /**
     * Banner link and image from system parameters; the banner is shown and clickable only when
     * both are present.
     */
    String entranceurl;
    String entranceimg;

    /**
     * onActivityResult reloads the list for either request code, each under its own condition.
     */
    public static final int NOTCOMMENT_ACTIVITY_REQUESTCODE = 1001;
    public static final int USERALLCOMMENT_ACTIVITY_REQUESTCODE = 1002;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user_comments);

        BIUtils.collectPage(this,"2.13", "evaluate");
    }

    @Override
    public void initView() {
        setTitle("评论晒单", R.drawable.ic_back_grey, "", R.color.white, R.color.color_2, R.color.red);

        img_user_comments_top = (ImageView) findViewById(R.id.img_user_comments_top);
        ViewGroup.LayoutParams lp = img_user_comments_top.getLayoutParams();
        // Banner height follows screen width, so a 1080 px wide display gives (int)(1080 *
        // 0.1633986928) = 176 px after truncation.
        lp.height = (int) (MyApplication.displayWidth * 0.1633986928);
        img_user_comments_top.setLayoutParams(lp);


        tag_ex_layout = (TagExLayout) findViewById(R.id.tag_ex_layout);
        tag_ex_layout.setInterf(this);


        user_comments_top = (LinearLayout) findViewById(R.id.user_comments_top);
        tv_user_comments_top_num = (TextView) findViewById(R.id.tv_user_comments_top_num);
        btn_user_comments_top = (Button) findViewById(R.id.btn_user_comments_top);

        entranceurl = Utils.getSystemParams("entranceurl");
        entranceimg = Utils.getSystemParams("entranceimg");



        if (Utils.isNull(entranceurl) || Utils.isNull(entranceimg)) {
            img_user_comments_top.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(entranceimg, img_user_comments_top, MyApplication.getInstance().getOption());
            img_user_comments_top.setOnClickListener(this);
            img_user_comments_top.setVisibility(View.VISIBLE);
        }

        btn_user_comments_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toReplyCommentsActivity();
            }
        });

        rl_user_reply_comments = (RelativeLayout) findViewById(R.id.rl_user_reply_comments);
        et_user_reply_comments = (EditText) findViewById(R.id.et_user_reply_comments);
        btn_user_reply_comments = (Button) findViewById(R.id.btn_user_reply_comments);
        btn_user_reply_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty, so "   " shows the toast and sends
                // nothing.
                if (Utils.isNull(et_user_reply_comments.getText()) || "".equals(et_user_reply_comments.getText().toString().trim())) {
                    showToast(R.string.comments_reply_is_null);
                } else {
                    content = et_user_reply_comments.getText().toString().trim();
                    // The progress shown here is hidden by replyCommentsSuccess or
                    // replyCommentsFiald.
                    showProgress(false, "");
                    mReplyCommentsPresenter.replyComments(content, commentId, goodsId, topicIds);
                    closeInputMethod();
                }
            }
        });

        klrl_activity_user_comments = (KeyboardListenRelativeLayout) findViewById(R.id.klrl_activity_user_comments);
        klrl_activity_user_comments.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // State -3 shows the reply bar with the stored hint; state -2 hides it and clears
                // text and hint, so a half-typed reply is lost; other states change nothing.
                switch (state) {
                    case -3:
                        rl_user_reply_comments.setVisibility(View.VISIBLE);
                        et_user_reply_comments.requestFocus();
                        et_user_reply_comments.setHint(replyNickName);
                        break;
                    case -2:
                        rl_user_reply_comments.setVisibility(View.GONE);
                        et_user_reply_comments.setText("");
                        et_user_reply_comments.setHint("");
                        break;
                }
            }
        });

        prlv_user_comments_list = (PullToRefreshListView) findViewById(R.id.prlv_user_comments_list);
        prlv_user_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        prlv_user_comments_list.setScrollingWhileRefreshingEnabled(true);
        // Only pulling from the top is enabled; further pages come from the scroll listener below
        // instead.
        prlv_user_comments_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        actualListView = prlv_user_comments_list.getRefreshableView();
        // The two true flags pause image loading while the list scrolls or flings; scroll events
        // are also passed to the inner listener.
        actualListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断是否是listview最后一个item
                if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                    if (commentsData.size() < count && !isAutoLoadingMore)
                        loadMoreData();
                }
            }
        }));
        adapter = new AdapterUserCommentsList(this);
        adapter.setInterf(this);
        actualListView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        prlv_user_comments_list.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        mMyCommentsPresenter = new MyCommentsPresenter(this);
        mReplyCommentsPresenter = new ReplyCommentsPresenter(this);
        mNotCommentsCountPresenter = new NotCommentsCountPresenter(this);
        // The list is first loaded from getDataSuccess; if this count request fails, getDataFiald
        // only shows the empty view and no list request is sent.
        mNotCommentsCountPresenter.getNotCommentsCount();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh is triggered only for the top pull, but refreshUpdate runs for every mode.
        PullToRefreshBase.Mode mode = prlv_user_comments_list.getCurrentMode();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            //下拉刷新
            refreshData();
        }

        refreshUpdate(prlv_user_comments_list);
    }


    void refreshData() {
        //刷新
        isRefresh = true;
        loadData();
    }

    void loadMoreData() {
        //加载更多
        isRefresh = false;
        isAutoLoadingMore = true;
        loadData();
    }


    /**
     * A refresh shows progress and restarts at page 1; loading more reuses the page left by the
     * last success.
     */
    void loadData() {
        if (isRefresh) {
            showProgress(false, "");
            page = 1;
        }
        // The member id is turned into a string by concatenation; page and pageSize choose which
        // 10 rows are returned.
        mMyCommentsPresenter.getMyComments("" + UserInfoManager.getInstance().getMemberId(), "1", page, pageSize);
    }

    @Override
    public void getcommentsSuccess(MyCommentsBean.Data data) {
        // Cleared before any parsing, so a later scroll can still request even if this response
        // throws below.
        isAutoLoadingMore = false;
        try {
            hideProgress();
            // Old rows are dropped and the adapter redrawn before the new page is added, so a
            // refresh never mixes old and new rows.
            if (isRefresh) {
                commentsData.clear();
                adapter.setCommentsData(commentsData);
                adapter.notifyDataSetChanged();
            }
            if (data != null) {
                count = data.count;
                if (data.data != null && data.data.size() > 0) {
                    // If the held rows already reach count, nothing is added and a no-more-data
                    // toast appears, yet page still advances.
                    if (commentsData.size() < count) {
                        commentsData.addAll(data.data);
                        adapter.setCommentsData(commentsData);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    // A refresh requests page 1 and leaves page at 2, so the next load-more asks
                    // for page 2.
                    page++;
                } else {
                    //无数据
                    setEnmpty();
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);

        }
    }

    @Override
    public void getCommentsFiald(String msg) {
        isAutoLoadingMore = false;
        try {
            hideProgress();
            // On failure the rows already loaded stay visible; the empty view appears only when
            // there are none.
            setEnmpty();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    @Override
    public void replyCommentsSuccess(ReplyCommentsBean repBean) {
        try {
            hideProgress();
            showToast(R.string.comments_reply_success);
            // Reloads from page 1 so the new reply appears in the list.
            refreshData();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void replyCommentsFiald(String result) {
        try {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    @Override
    public void getDataSuccess(long count) {
        if (count > 0) {
            user_comments_top.setVisibility(View.VISIBLE);
            // The count is wrapped in an HTML font tag so it shows in a highlight colour inside
            // the sentence.
            tv_user_comments_top_num.setText(Html.fromHtml("你有<font color=#f34568 size=5>" + count + "</font>个购买过的商品未晒单，快点分享一下你的使用感受吧！"));
        } else {
            user_comments_top.setVisibility(View.GONE);
        }
        // The comment list is first loaded here, after the banner is set.
        refreshData();
    }

    @Override
    public void getDataFiald(String msg) {
        try {
            setEnmpty();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void setEnmpty() {
        // Only shown when the list holds no rows at all.
        if (commentsData.size() <= 0) {
            showEnmpty("还没有评论...", R.drawable.no_comments_icon, false);
        }
    }

    //点击回复
    @Override
    public void clickItemReply(MyCommentsBean.Comment item) {
        // Ids are kept as strings for the reply button's presenter call.
        commentId = "" + item.commentId;
        goodsId = "" + item.goodsId;

        rl_user_reply_comments.setVisibility(View.VISIBLE);
        et_user_reply_comments.requestFocus();
        // An empty nickname leaves the hint and replyNickName as they were from the previous
        // reply.
        if (!Utils.isEmpty(item.nickName)) {
            replyNickName = "回复 " + item.nickName;
            et_user_reply_comments.setHint("回复 " + item.nickName);
        }

        // The topic tags are hidden, but topicIds keeps whatever was last selected and is still
        // sent with the reply.
        tag_ex_layout.setVisibility(View.GONE);

        InputMethodManager inputManager =
                (InputMethodManager) et_user_reply_comments.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard on the reply field at once instead of waiting for a tap.
        inputManager.showSoftInput(et_user_reply_comments, 0);

    }

    //点击点赞
    @Override
    public void clickItemPraise(MyCommentsBean.Comment item) {
        String memberIdString = String.valueOf(item.memberId);
        String commentIdString = String.valueOf(item.commentId);
        // The row's current praise flag decides whether this click adds or removes a praise.
        if (item.isPraise) {
            sendCancelClickPraise(memberIdString, commentIdString);
        } else {
            sendClickPraise(memberIdString, commentIdString);
        }

    }

    private void sendClickPraise(String memberIdString,String commentIdString) {
        if (commentIdString != null && commentIdString.length() > 0) {
            // A new presenter is made per request; no progress is shown for adding a praise,
            // unlike cancelling.
            ClickPraisePresenter presenter = new ClickPraisePresenter(this);
            presenter.clickPraise(commentIdString, memberIdString);
        }
    }

    private void sendCancelClickPraise(String memberIdString,String commentIdString) {
        if (commentIdString != null && commentIdString.length() > 0) {
            showProgress(false, "");
            ClickPraisePresenter presenter = new ClickPraisePresenter(this);
            presenter.cancelClickPraise(commentIdString, memberIdString);
        }
    }

    @Override
    public void toReplyCommentsActivity() {
        Intent intent = new Intent(this, NotCommentActivity.class);
        startActivityForResult(intent, NOTCOMMENT_ACTIVITY_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发送消息
        if (requestCode == NOTCOMMENT_ACTIVITY_REQUESTCODE) {
            if (MyApplication.isCommentSuccess) {
                EventBus.getDefault().post(new UpdatePersonMsg());
                refreshData();
            }
        }
        if (requestCode == USERALLCOMMENT_ACTIVITY_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                refreshData();
            }
        }
    }

    @Override
    public void clickPraiseSuccess(CommentsPraiseBean commentsPraiseBean) {
        hideProgress();
        // Rows are matched by commentId as strings and counted up or down locally without a
        // reload; break leaves only the inner loop, so every product's comments are searched.
        if (commentsPraiseBean.data.hasPraise) {
            for (MyCommentsBean.CommentsProduct cp : commentsData) {
                for (MyCommentsBean.Comment c : cp.commentList) {
                    if (String.valueOf(c.commentId).equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                        c.countPraise++;
                        c.isPraise = true;
                        break;
                    }
                }
            }
        }else{
            for (MyCommentsBean.CommentsProduct cp : commentsData) {
                for (MyCommentsBean.Comment c : cp.commentList) {
                    if (String.valueOf(c.commentId).equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                        c.countPraise--;
                        c.isPraise = false;
                        break;
                    }
                }
            }
        }
        adapter.setCommentsData(commentsData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clickPraiseFiald(String result) {
        // Redraws the rows unchanged so they show their previous praise state again.
        hideProgress();
        //点赞失败
        adapter.notifyDataSetChanged();
    }


    @Override
    public void selectTagItemValues(Set<GlobalGoodsDetail.Topic> selectValuesSet) {//topic_id
        // Builds a comma list from the selected topics, e.g. ids 3 and 7 give "3,7," then "3,7";
        // an empty set gives "". Order follows the set's iterator.
        topicIds = "";
        Iterator<GlobalGoodsDetail.Topic> end = selectValuesSet.iterator();
        while (end.hasNext()) {
            GlobalGoodsDetail.Topic preIndex = end.next();
            topicIds += preIndex.topicId + ",";
        }

        if (topicIds.length() > 0) {
            topicIds = topicIds.substring(0, topicIds.length() - 1);

        }
    }

    @Override
    public void ExpandTagItem(boolean isExpand) {

    }

    @Override
    public void onClick(View v) {
        // Only the banner image is registered with this listener; it opens the banner link in
        // WebActivity.
        switch (v.getId()) {
            case R.id.img_user_comments_top:

                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", entranceurl);
                startActivity(intent);

                break;
        }
    }


    // 点击删除item
    @Override
    public void clickItemDel(MyCommentsBean.Comment item) {
        // Member and comment ids become strings by concatenation before the delete request.
        clickDeleteComment(item.memberId + "", item.commentId + "");
    }

    private void clickDeleteComment(String memberIdString, String commentIdString) {
        if (commentIdString != null && commentIdString.length() > 0) {
            ClickCommentDelPresenter presenter = new ClickCommentDelPresenter(this);
            presenter.deleteComment(memberIdString, commentIdString);
        }
    }

    @Override
    public void clickDeleteSuccess(CommentDeleteBean commentsDeleteBean) {
        // Reloads from page 1 so the deleted comment drops out of the list.
        refreshData();
    }

    @Override
    public void clickDeleteFiald(String result) {

    }


}
