/*
 * Shows the signed-in member's own comments in a pull-to-refresh list, lets them reply to a
 * comment from an input bar at the bottom, and passes the count of products not yet commented to
 * the list adapter. getData starts two presenter requests at once: the uncommented count comes
 * back through getDataSuccess or getDataFiald, and the comment page comes back through
 * getcommentsSuccess or getCommentsFiald. The fields page, count and isRefresh are shared between
 * onRefresh and those callbacks, so they must be set before getData runs. Replies go from the
 * adapter into sendReplyComments, then from onClick to ReplyCommentsPresenter, and a successful
 * reply reloads the first page.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.PersonalManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.manager.presenter.MyCommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.NotCommentsCountPresenter;
import com.zalnovex.yhglobal.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterMyCommentsList;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.ISendReplyComment;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.IMyCommentsView;
import com.zalnovex.yhglobal.ui.iview.INotCommentsCountView;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的晒单
 */
public class MyCommentsActivity extends BaseActivity implements View.OnClickListener, IMyCommentsView, IReplyCommentsView, ISendReplyComment, View.OnTouchListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, INotCommentsCountView, AdapterView.OnItemClickListener {

    /**
     * The pull-to-refresh wrapper around the list; its current mode tells onRefresh whether the
     * user pulled from the top or the bottom.
     */
    private PullToRefreshListView lv_my_comments_list;
    private AdapterMyCommentsList mAdapterMyCommentsList;



    private KeyboardListenRelativeLayout layout_activity_usercenter_comment; //软键盘布局
    private RelativeLayout layout_usercenter_reply_comment; //回复评论
    private EditText edit_usercenter_reply_comment; //回复评论文本编辑
    private Button btn_usercenter_send_reply_comment; //回复评论按钮



    /**
     * Set to true when the reply bar opens and back to false once a reply is sent.
     */
    private boolean isReplyInput = false; //是否弹出输入框


    private String commentId; //保存评论ID
    private String goodsId; //商品ID
    private String curCommentUserName; //当前回复的人
    private String content; //回复内容

    private MyCommentsPresenter mMyCommentsPresenter;
    private ReplyCommentsPresenter mReplyCommentsPresenter;
    private NotCommentsCountPresenter mNotCommentsCountPresenter;


    /**
     * Lets onActivityResult recognise the return from NotCommentActivity.
     */
    private static final int NOTCOMMENT_ACTIVITY_REQUESTCODE = 1001;

    /**
     * When true, the next successful page replaces the held rows instead of being appended to
     * them.
     */
    boolean isRefresh = false;
    boolean hasMore = false;

    /**
     * The page to request next, counted from 1; onRefresh moves it forward and getCommentsFiald
     * moves it back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Passed unchanged as the last argument of every reply request.
     */
    private String topicIds = "";
    // 分页加载
    private long count;

    private HeaderLayout mTitleBar;
    /**
     * Every row loaded so far across all pages; the adapter gets this same list after each page
     * arrives.
     */
    List<MyCommentsBean.CommentsProduct> allDataList = new ArrayList<MyCommentsBean.CommentsProduct>();

    private HeaderLayout mHeaderLayout;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_usercenter_my_comments);

        lv_my_comments_list = (PullToRefreshListView) findViewById(R.id.lv_my_comments_list);

        layout_activity_usercenter_comment = (KeyboardListenRelativeLayout) findViewById(R.id.layout_activity_usercenter_comment);
        layout_usercenter_reply_comment = (RelativeLayout) findViewById(R.id.layout_usercenter_reply_comment);
        edit_usercenter_reply_comment = (EditText) findViewById(R.id.edit_usercenter_reply_comment);
        btn_usercenter_send_reply_comment = (Button) findViewById(R.id.btn_usercenter_send_reply_comment);

        mAdapterMyCommentsList = new AdapterMyCommentsList(this);
        mAdapterMyCommentsList.setmISendReplyComment(this);
        lv_my_comments_list.setAdapter(mAdapterMyCommentsList);
        lv_my_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        lv_my_comments_list.setOnTouchListener(this);
        lv_my_comments_list.setOnRefreshListener(this);
        lv_my_comments_list.setOnLastItemVisibleListener(this);
        lv_my_comments_list.setOnItemClickListener(this);


        mMyCommentsPresenter = new MyCommentsPresenter(this);
        mReplyCommentsPresenter = new ReplyCommentsPresenter(this);

        mNotCommentsCountPresenter = new NotCommentsCountPresenter(this);

        btn_usercenter_send_reply_comment.setOnClickListener(this);

        // On state -2 the bar is hidden and both its text and hint are cleared, so neither an
        // unsent draft nor an old reply-to name carries over to the next reply; on state -3 the
        // bar is shown and focused.
        layout_activity_usercenter_comment.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -2:
                        layout_usercenter_reply_comment.setVisibility(View.GONE);
                        edit_usercenter_reply_comment.setText("");
                        edit_usercenter_reply_comment.setHint("");
                        break;
                    case -3:
                        layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
                        edit_usercenter_reply_comment.requestFocus();
                        break;
                    default:
                        break;
                }
            }
        });

        // Called last, so the presenters and listeners above already exist when the first results
        // come back.
        getData();

    }

    @Override
    public void initView() {

        setTitle("评论晒单", R.drawable.titile_bar_left_icon, "", R.color.white, R.color.color_2, R.color.red);

    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the current page and pageSize, so callers set those fields first; the member id is
     * turned into a string by appending "".
     */
    private void getData() {
        showProgress(false, "");
        // 获取未评论的评论数
        mNotCommentsCountPresenter.getNotCommentsCount();
        // 获取评论列表
        mMyCommentsPresenter.getMyComments(UserInfoManager.getInstance().getMemberId() + "", "1", page, pageSize);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_usercenter_send_reply_comment) {
            // Text that is only spaces trims to "", so it shows the empty-reply toast instead of
            // being sent; the text that is sent is not trimmed.
            if (!Utils.isNull(edit_usercenter_reply_comment.getText()) && !"".equals(edit_usercenter_reply_comment.getText().toString().trim())) {
                content = edit_usercenter_reply_comment.getText().toString();
                showProgress(false, "");
                // commentId and goodsId are whatever the latest sendReplyComments call stored.
                mReplyCommentsPresenter.replyComments(content, commentId, goodsId, topicIds);
                closeInputMethod(); //关闭软键盘
                isReplyInput = false;
            } else {
                showToast(R.string.comments_reply_is_null);
            }
        }
    }

    @Override
    public void getcommentsSuccess(MyCommentsBean.Data data) {
        try {
            if (data != null) {
                // The server's total is kept in the field and later limits appending and paging.
                count = data.count;
            }

            hideProgress();
            if (isRefresh) {
                allDataList.clear();
            }
            if (data != null && data.data != null && data.data.size() > 0) {
                // Rows are added only while fewer than count are held. With count 45 and 40 rows
                // held, a third page takes the list to 45. Any page after that meets 45 < 45 as
                // false, so the toast appears and that page is dropped.
                if (allDataList.size() < count) {
                    allDataList.addAll(data.data);
                } else {
                    Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty response shows the empty view only if no rows are held from earlier
                // pages.
                setEnmpty();
            }

            mAdapterMyCommentsList.setmCommentsProductData(allDataList);
            mAdapterMyCommentsList.notifyDataSetChanged();

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getCommentsFiald(String msg) {
        try {
            // Undoes the page increment that onRefresh made for a load-more, so the same page is
            // asked for again next time; the test matches the condition under which onRefresh
            // incremented.
            if (!isRefresh && page > 1 && allDataList.size() < count) {
                page -= 1;
            }
            hideProgress();
            setEnmpty();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    private void setEnmpty() {
        // Earlier pages stay on screen when a later load fails, because the empty view appears
        // only when nothing is held.
        if (allDataList == null || allDataList.size() <= 0) {
            showEnmpty("还没有评论...", R.drawable.no_comments_icon, false);
        }
    }

    @Override
    public void replyCommentsSuccess(ReplyCommentsBean replyCommentsBean) {
        try {
            hideProgress();
            showToast(R.string.comments_reply_success);
            // This reloads from the first page; isRefresh makes the result replace the held rows.
            isRefresh = true;
            page = 1;
            getData();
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
    public void sendReplyComments(long cId, long gId, String replyUserName) {
        isReplyInput = true;
        commentId = cId + "";
        goodsId = gId + "";
        layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
        edit_usercenter_reply_comment.requestFocus();
        // If no name is given, the hint is left as it is; the keyboard-hidden branch above clears
        // it.
        if (!Utils.isEmpty(replyUserName)) {
            edit_usercenter_reply_comment.setHint("回复\t" + replyUserName);
        }

        InputMethodManager inputManager = (InputMethodManager) edit_usercenter_reply_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit_usercenter_reply_comment, 0);

    }

    // 打开未评论的商品列表
    @Override
    public void startNotCommentsActivity() {
        Intent intent = new Intent(this, NotCommentActivity.class);
        startActivityForResult(intent, NOTCOMMENT_ACTIVITY_REQUESTCODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论成功后刷新列表
        if (requestCode == NOTCOMMENT_ACTIVITY_REQUESTCODE && MyApplication.isCommentSuccess) {
            PersonalManager.getInstance().setUpdate(true);
            isRefresh = true;
            hasMore = false;
            page = 1;
            pageSize = 20;
            getData();
        }
    }

    @Override
    public void onLastItemVisible() {
        refreshUpdate();
    }

    void refreshUpdate() {
        // Current date and time in abbreviated form, used as the list's last-updated label.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        lv_my_comments_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        lv_my_comments_list.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the top resets to page 1 and replaces the rows. Any other mode asks for the
        // next page, but page moves up only while fewer than count rows are held. For example,
        // with count 20 and 20 rows held, page stays the same, the same page is requested again,
        // and the response only brings the no-more-data toast.
        PullToRefreshBase.Mode mode = lv_my_comments_list.getCurrentMode();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            isRefresh = true;
            hasMore = false;
            page = 1;
            pageSize = 20;
        } else {
            isRefresh = false;
            hasMore = true;
            if (allDataList.size() < count) {
                page += 1; // page自增1
            }
            pageSize = 20;
        }
        getData();
        // Runs right after the request is sent, so the indicator closes without waiting for the
        // response.
        refreshUpdate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch handling to the list itself.
        return false;
    }

    @Override
    public void getDataSuccess(long count) {
        try {
            if (mAdapterMyCommentsList != null) {
                mAdapterMyCommentsList.setNotCommentsNumber(count);
                mAdapterMyCommentsList.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getDataFiald(String msg) {
        try {
            hideProgress();
            setEnmpty();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void showNetError() {
        try {
            // Besides the base handling, a retry dialog is shown; its button reloads from page 1
            // as a full refresh.
            super.showNetError();

            BBGGlobalDialog.getInstance().showDialog(MyCommentsActivity.this, "网络不给力，请重试！", "重试", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isRefresh = true;
                    hasMore = false;
                    page = 1;
                    pageSize = 20;
                    getData();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position goes straight to the adapter, and a non-null row opens product
        // details with its goodsId as a string under "key_goods_id".
        MyCommentsBean.CommentsProduct commentsProduct = (MyCommentsBean.CommentsProduct) mAdapterMyCommentsList.getItem(position);
        if (!Utils.isNull(commentsProduct)) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("key_goods_id", commentsProduct.goodsId + "");
            startActivity(intent);
        }
    }
}
