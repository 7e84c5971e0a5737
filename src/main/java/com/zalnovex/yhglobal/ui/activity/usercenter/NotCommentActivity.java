package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyNotCommentBean;
import com.zalnovex.yhglobal.manager.presenter.MyNotCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.product.NewCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterNotCommentList;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.IStartNewComment;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.IMyNotCommentsView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NotCommentActivity extends BaseActivity implements View.OnClickListener, IMyNotCommentsView, View.OnTouchListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, IStartNewComment, AdapterView.OnItemClickListener {

    private PullToRefreshListView lv_not_comments_list;
    /**
     * This is the request code matched in onActivityResult.
     */
    public static final int START_NEW_COMMENT_ACTIVITY = 11100;
    private MyNotCommentsPresenter mMyNotCommentsPresenter;
    private AdapterNotCommentList mAdapterNotCommentList;
    private int page = 1;
    private int pageSize = 20;
    private List<MyNotCommentBean.NotCommentProduct> allDataList = new ArrayList<MyNotCommentBean.NotCommentProduct>();
    boolean isRefresh = false;
    boolean isResultOk = false;
    boolean hasMore = false;
    /**
     * 记录列表总条数
     */
    private long count;
    ImageView img_user_comments_top;
    String entranceurl;
    String entranceimg;
    private HeaderLayout mHeaderLayout;
    private HeaderLayout mTitleBar;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_usercenter_not_comments);
        lv_not_comments_list = (PullToRefreshListView) findViewById(R.id.lv_not_comments_list);
        img_user_comments_top = (ImageView) findViewById(R.id.img_user_comments_top);
        ViewGroup.LayoutParams lp = img_user_comments_top.getLayoutParams();
        // The banner height follows the screen width, e.g. a 1080 px wide display gives (int)
        // 176.47 = 176 px.
        lp.height = (int) (MyApplication.displayWidth * 0.1633986928);
        img_user_comments_top.setLayoutParams(lp);
        entranceurl = Utils.getSystemParams("entranceurl");
        entranceimg = Utils.getSystemParams("entranceimg");
        // The banner shows only when both system params are present. The click listener is
        // attached only in that case, so the onClick case below is reachable only then.
        if (Utils.isNull(entranceurl) || Utils.isNull(entranceimg)) {
            img_user_comments_top.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(entranceimg, img_user_comments_top, MyApplication.getInstance().getOption());
            img_user_comments_top.setOnClickListener(this);
            img_user_comments_top.setVisibility(View.VISIBLE);
        }
        mAdapterNotCommentList = new AdapterNotCommentList(this);
        mAdapterNotCommentList.setmIStartNewComment(this);
        lv_not_comments_list.setAdapter(mAdapterNotCommentList);
        lv_not_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        lv_not_comments_list.setOnTouchListener(this);
        lv_not_comments_list.setOnRefreshListener(this);
        lv_not_comments_list.setOnItemClickListener(this);
        lv_not_comments_list.setOnLastItemVisibleListener(this);
    }

    @Override
    public void initView() {
        setTitle("未晒单商品", R.drawable.titile_bar_left_icon,
                "", R.color.white, R.color.color_2, R.color.red);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void getData() {
        // Progress is shown for every page load, including pulls, and is hidden in getDataSuccess
        // or getDataFiald.
        showProgress(false,"");
        if (mMyNotCommentsPresenter != null)
            mMyNotCommentsPresenter.getMyNotComments(page, pageSize);
    }

    @Override
    public void initPresenter() {
        mMyNotCommentsPresenter = new MyNotCommentsPresenter(this);
        // The first load starts here. getData skips the request while the presenter is null.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user_comments_top:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", entranceurl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataSuccess(List<MyNotCommentBean.NotCommentProduct> data) {
        try {
            hideProgress();
            if (isRefresh)
                allDataList.clear();
            if (data != null && data.size() > 0) {
                // Rows are appended only while fewer than count are held. With count still 0, any
                // page after a clear is dropped and the toast shows.
                if (allDataList.size() < count)
                    allDataList.addAll(data);
                else
                    Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            } else {
                setEnmpty();
            }
            if (mAdapterNotCommentList != null) {
                mAdapterNotCommentList.setNotCommentProductList(allDataList);
                mAdapterNotCommentList.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getDataFiald(String msg) {
        try {
            // A failed load shows the empty state only when no rows are held.
            hideProgress();
            setEnmpty();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void setEnmpty() {
        if (allDataList == null || allDataList.size() <= 0)
            showEnmpty("没有未晒单商品...", R.drawable.no_photo_show, false);
    }

    void refreshUpdate() {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        lv_not_comments_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        lv_not_comments_list.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshBase.Mode mode = lv_not_comments_list.getCurrentMode();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            isRefresh = true;
            hasMore = false;
            page = 1;
            pageSize = 20;
        } else {
            isRefresh = false;
            hasMore = true;
            // page advances only while rows remain, e.g. 40 of 55 held moves page 2 to 3. Once
            // every row is held, the same page is requested again.
            if (allDataList.size() < count)
                page++;
            pageSize = 20;
        }
        getData();
        refreshUpdate();
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void startNewCommentActivity(String goodsId, String productId, String goodsImgUrl, String goodsName, int position) {
        Intent intent = new Intent(this, NewCommentsActivity.class);
        intent.putExtra("goodsId", goodsId + "");
        intent.putExtra("productId", productId + "");
        intent.putExtra("GOODS_IMAGE", goodsImgUrl);
        intent.putExtra("GOODS_NAME", goodsName);
        Bundle b = new Bundle();
        // position indexes allDataList, so the list must not have been cleared or reloaded since
        // the row was tapped. The topics travel as a Serializable inside the nested "bundle"
        // extra.
        b.putSerializable("good_topic", allDataList.get(position).allTopics);
        intent.putExtra("bundle", b);
        startActivityForResult(intent, START_NEW_COMMENT_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_NEW_COMMENT_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                // A posted comment reloads from the first page, and isRefresh clears the old rows
                // when the reply arrives. The outcome is also recorded on MyApplication for other
                // screens.
                isResultOk = true;
                isRefresh = true;
                page = 1;
                pageSize = 20;
                getData();
                MyApplication.isCommentSuccess = true;
            } else {
                // Any result other than RESULT_OK, including a cancel, resets the shared flag.
                MyApplication.isCommentSuccess = false;
            }
        }
    }

    @Override
    public void showNetError() {
        try {
            super.showNetError();
            BBGGlobalDialog.getInstance().showDialog(this, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry restarts from the first page and clears the held rows when the reply
                    // arrives.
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
    public void getDataCount(long c) {
        count = c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyNotCommentBean.NotCommentProduct notCommentProduct = (MyNotCommentBean.NotCommentProduct) mAdapterNotCommentList.getItem(position);
        if (!Utils.isNull(notCommentProduct)) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("key_goods_id", notCommentProduct.goodsId + "");
            // Only the goods id is passed, as a string.
            startActivity(intent);
        }
    }
}
