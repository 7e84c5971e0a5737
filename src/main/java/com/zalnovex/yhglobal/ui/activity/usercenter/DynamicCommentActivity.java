/*
 * Shows the comment thread for one message, identified by a key and type read from the launching
 * intent, and lets the user reply to, praise, unpraise or delete its comments. initPresenter
 * starts the first load. Each successful load replaces commentsData, which is the list the adapter
 * draws and the list that praise callbacks edit in place. Tapping reply on a row stores commentId
 * and goodsId, selecting tags builds topicIds, and the send button passes both with the typed text
 * to the reply presenter. A successful reply reloads the thread anchored on the new comment, and a
 * successful delete reloads the whole thread.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.CommentDeleteBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.manager.presenter.ClickCommentDelPresenter;
import com.zalnovex.yhglobal.manager.presenter.ClickPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.MyCommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterDynamicCommentsList;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterUserCommentsListCItem;
import com.zalnovex.yhglobal.ui.iview.IClickDeleteView;
import com.zalnovex.yhglobal.ui.iview.IClickPraiseView;
import com.zalnovex.yhglobal.ui.iview.IMyCommentsView;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.ui.widget.tagview.TagExLayout;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;
import java.util.Set;

/**
 * 动态评论详情
 */

public class DynamicCommentActivity extends BaseActivity implements IMyCommentsView, IReplyCommentsView,
        TagExLayout.SelectTagItem, AdapterUserCommentsListCItem.IClickItem, IClickDeleteView, IClickPraiseView {

    /**
     * Inner list taken from the pull-to-refresh wrapper; the adapter is attached to this view, not
     * to the wrapper.
     */
    private ListView actualListView;
    private PullToRefreshListView prlv_user_comments_list;
    /**
     * Set only by clickItemReply, together with commentId, so a send before any row reply passes
     * null for both.
     */
    private String goodsId;
    private RelativeLayout rl_user_reply_comments;
    private EditText et_user_reply_comments;
    private Button btn_user_reply_comments;
    private KeyboardListenRelativeLayout klrl_activity_user_comments;
    private ReplyCommentsPresenter mReplyCommentsPresenter;//回复presenter
    private MyCommentsPresenter mMyCommentsPresenter;
    private ClickPraisePresenter mClickPraisePresenter;
    private String commentId;//回复时使用
    private String content;//回复内容
    //上部分
    TextView tv_user_comments_top_num;
    Button btn_user_comments_top;
    LinearLayout user_comments_top;
    private TagExLayout tag_ex_layout;

    /**
     * Read once from the intent and passed unchanged to every getDynamicComments call, like
     * msgkey.
     */
    private int msgType;//消息的类型
    private String msgkey = "";//消息key
    private AdapterDynamicCommentsList adapter;
    /**
     * Cleared and refilled on each successful load; praise callbacks change its Comment objects in
     * place and then hand it to the adapter again.
     */
    ArrayList<MyCommentsBean.CommentsProduct> commentsData = new ArrayList<>();
    /**
     * Comma-joined topic ids from selectTagItemValues, such as "3,7", or empty when no tag is
     * selected.
     */
    private String topicIds = "";
    private String commentContent = "";
    /**
     * Id returned by the last successful reply, used as the first anchor when reloading.
     */
    private String lastCommentId = "";
    /**
     * commentId of the first comment of the first product in the latest load, sent as the second
     * anchor after a reply.
     */
    private String targetCommentId = "";//目标内容的ID

    public static final String MSGKEY = "msgKey";
    public static final String MSGTYPE = "msgType";

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user_comments);
        // getStringExtra gives null when the extra is absent, and msgType then falls back to 0.
        msgkey = getIntent().getStringExtra(MSGKEY);
        msgType = getIntent().getIntExtra(MSGTYPE, 0);
    }

    @Override
    public void initView() {
        setTitle("评论回复", R.drawable.titile_bar_left_icon, "", R.color.white, R.color.color_2, R.color.red);
        tag_ex_layout = (TagExLayout) findViewById(R.id.tag_ex_layout);
        tag_ex_layout.setInterf(this);
        user_comments_top = (LinearLayout) findViewById(R.id.user_comments_top);
        user_comments_top.setVisibility(View.GONE);

        rl_user_reply_comments = (RelativeLayout) findViewById(R.id.rl_user_reply_comments);
        et_user_reply_comments = (EditText) findViewById(R.id.et_user_reply_comments);
        btn_user_reply_comments = (Button) findViewById(R.id.btn_user_reply_comments);
        btn_user_reply_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty, but the text actually sent is the
                // untrimmed field content.
                if (!Utils.isNull(et_user_reply_comments.getText()) && !"".equals(et_user_reply_comments.getText().toString().trim())) {
                    content = et_user_reply_comments.getText().toString();
                    // Progress stays visible until replyCommentsSuccess or replyCommentsFiald
                    // hides it.
                    showProgress(false, "");
                    mReplyCommentsPresenter.replyComments(content, commentId, goodsId, topicIds);
                    commentContent = content;
                    // The text is copied into content before the keyboard closes, because the
                    // keyboard-hidden state below clears the field.
                    closeInputMethod();
                } else {
                    showToast(R.string.comments_reply_is_null);
                }

            }
        });
        klrl_activity_user_comments = (KeyboardListenRelativeLayout) findViewById(R.id.klrl_activity_user_comments);
        klrl_activity_user_comments.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // Only the two labelled states are handled; any other value leaves the reply bar
                // as it is.
                switch (state) {
                    case -3://键盘弹出
                        rl_user_reply_comments.setVisibility(View.VISIBLE);
                        et_user_reply_comments.requestFocus();
                        break;
                    case -2://键盘收起
                        rl_user_reply_comments.setVisibility(View.GONE);
                        // Text and hint are both cleared, so a previous "回复 name" hint does not
                        // carry over to the next reply target.
                        et_user_reply_comments.setText("");
                        et_user_reply_comments.setHint("");
                        break;
                }
            }
        });
        prlv_user_comments_list = (PullToRefreshListView) findViewById(R.id.prlv_user_comments_list);
        prlv_user_comments_list.setScrollingWhileRefreshingEnabled(true);
        // Pull and load-more are off, so the list reloads only from the initial call, a successful
        // reply or a successful delete.
        prlv_user_comments_list.setMode(PullToRefreshBase.Mode.DISABLED);
        actualListView = prlv_user_comments_list.getRefreshableView();
        adapter = new AdapterDynamicCommentsList(this);
        adapter.hideAllText();
        // Row taps for reply, praise and delete come back to this activity through the IClickItem
        // callbacks.
        adapter.setInterf(this);
        actualListView.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        mMyCommentsPresenter = new MyCommentsPresenter(this);
        mReplyCommentsPresenter = new ReplyCommentsPresenter(this);
        mClickPraisePresenter = new ClickPraisePresenter(this);
        showProgress(true, "");
        // Empty anchors request the full thread for this message.
        mMyCommentsPresenter.getDynamicComments(msgkey, msgType, "", "");
    }

    @Override
    public void replyCommentsSuccess(ReplyCommentsBean repBean) {
        try {
            // If the response has no data, the exception is only logged, and hideProgress and the
            // reload after it do not run.
            lastCommentId = repBean.data.commentId;
            hideProgress();
            // Reloads using the new reply id and the first comment id from the previous load.
            mMyCommentsPresenter.getDynamicComments(msgkey, msgType, lastCommentId, targetCommentId);
            showToast(R.string.comments_reply_success);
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
    public void getcommentsSuccess(MyCommentsBean.Data data) {
        try {
            hideProgress();
            if (null != data) {
                if (null != data.data && data.data.size() > 0) {
                    // Reads the first comment of the first product; an empty commentList throws,
                    // and the catch below only logs it, so the old rows stay shown.
                    targetCommentId = data.data.get(0).commentList.get(0).commentId + "";
                    // Replaces the rows instead of appending them, since the list has no paging.
                    commentsData.clear();
                    commentsData.addAll(data.data);
                    adapter.setCommentsData(commentsData);
                    adapter.notifyDataSetChanged();
                } else {
                    // Runs only for non-null data with an empty list; a null response leaves the
                    // current rows untouched.
                    setEnmpty();
                }

            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void setEnmpty() {
        // An empty response clears the rows already shown, and then the empty view appears.
        commentsData.clear();
        adapter.setCommentsData(commentsData);
        adapter.notifyDataSetChanged();
        // After the clear the size is always 0, so the empty view always shows here.
        if (commentsData.size() <= 0) {
            showEnmpty("还没有回复...", R.drawable.no_comments_icon, false);
        }
    }

    @Override
    public void getCommentsFiald(String msg) {
        // A failed load keeps whatever rows were already shown.
        hideProgress();
        adapter.notifyDataSetChanged();
        Toast.makeText(this, "回复失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void selectTagItemValues(Set<GlobalGoodsDetail.Topic> selectValuesSet) {
        // Rebuilt from scratch on each selection. For example, topics 3 and 7 give "3,7," and the
        // trim below leaves "3,7"; an empty set leaves "".
        topicIds = "";
        for (GlobalGoodsDetail.Topic preIndex : selectValuesSet) {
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
    public void clickPraiseSuccess(CommentsPraiseBean commentsPraiseBean) {
        hideProgress();
        // hasPraise true means the praise was added, so the count goes up; otherwise it was
        // cancelled and the count goes down.
        if (commentsPraiseBean.data.hasPraise) {
            for (MyCommentsBean.CommentsProduct cp : commentsData) {
                for (MyCommentsBean.Comment c : cp.commentList) {
                    // Ids are compared as strings so the two sides match whatever their field
                    // types are; break exits only the inner loop, so a matching comment under
                    // another product is updated too.
                    if (String.valueOf(c.commentId).equals(String.valueOf(commentsPraiseBean.data.commentId))) {
                        c.countPraise++;
                        c.isPraise = true;
                        break;
                    }
                }
            }

        } else {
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
        // The same mutated list is handed back so the new counts and praise state are drawn.
        adapter.setCommentsData(commentsData);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void clickPraiseFiald(String result) {
        // Counts stay unchanged on failure; only a redraw happens.
        hideProgress();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clickItemReply(MyCommentsBean.Comment item) {
        // Stored for the next send; the fields keep this target until another row's reply is
        // tapped.
        commentId = item.commentId + "";
        goodsId = item.goodsId + "";
        rl_user_reply_comments.setVisibility(View.VISIBLE);
        et_user_reply_comments.requestFocus();
        if (!Utils.isEmpty(item.nickName)) {
            et_user_reply_comments.setHint("回复 " + item.nickName);
        }
        // Loads the tag choices of the product whose goodsId matches the comment; if several
        // match, the last one wins, and if none matches the previous tags stay.
        for (MyCommentsBean.CommentsProduct cp : commentsData) {
            if (String.valueOf(cp.goodsId).equals(String.valueOf(item.goodsId))) {
                tag_ex_layout.setData(cp.allTopics);
            }
        }
        //显示键盘
        InputMethodManager inputManager = (InputMethodManager) et_user_reply_comments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_user_reply_comments, 0);
    }

    @Override
    public void clickItemPraise(MyCommentsBean.Comment item) {
        // The row's current praise state decides whether the request cancels or adds a praise.
        if (item.isPraise) {
            sendCancelClickPraise(String.valueOf(item.memberId), String.valueOf(item.commentId));
        } else {
            sendClickPraise(String.valueOf(item.memberId), String.valueOf(item.commentId));
        }
    }

    private void sendClickPraise(String memberId, String commentId) {
        // Skips the request when the comment id is an empty string.
        if (commentId != null && commentId.length() > 0) {
            mClickPraisePresenter.clickPraise(commentId, memberId);
        }
    }

    private void sendCancelClickPraise(String memberId, String commentId) {
        if (commentId != null && commentId.length() > 0) {
            showProgress(false, "");
            mClickPraisePresenter.cancelClickPraise(commentId, memberId);
        }
    }

    @Override
    public void toReplyCommentsActivity() {

    }

    @Override
    public void clickItemDel(MyCommentsBean.Comment item) {
        // Concatenation with "" turns each id into its string form before the request.
        clickDeleteComment(item.memberId + "", item.commentId + "");
    }

    private void clickDeleteComment(String memberId, String commentId) {
        if (commentId != null && commentId.length() > 0) {
            // A new presenter is created for each delete request.
            ClickCommentDelPresenter clickCommentDelPresenter = new ClickCommentDelPresenter(this);
            clickCommentDelPresenter.deleteComment(memberId, commentId);
        }
    }

    @Override
    public void clickDeleteSuccess(CommentDeleteBean commentsDeleteBean) {
        // After a delete the whole thread is loaded again with empty anchors, as in the first
        // load.
        showProgress(true, "");
        mMyCommentsPresenter.getDynamicComments(msgkey, msgType, "", "");
    }

    @Override
    public void clickDeleteFiald(String result) {

    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on every back press, whether or not anything in the thread
        // changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
