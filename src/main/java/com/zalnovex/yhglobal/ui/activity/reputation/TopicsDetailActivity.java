/*
 * Shows one reputation topic: a header with its banner image, title, description and participant
 * images, above a paged list of reputation posts for that topic. Opening the screen reads the
 * topic id from the intent and asks the presenter for the topic detail. When that succeeds, page 1
 * of the list is requested and the header is filled; progress is hidden once a list answer
 * arrives. pageNo is shared by pull-down refresh (reset to 1), auto load-more (incremented) and
 * the failure paths (stepped back). While the list scrolls, the title bar fades from transparent
 * to opaque white, and sharing works only when the topic came with both a share image and a share
 * URL.
 */
package com.zalnovex.yhglobal.ui.activity.reputation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsDetailBean;
import com.zalnovex.yhglobal.manager.presenter.TopicsDetailPresenter;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.ReputationAdapter;
import com.zalnovex.yhglobal.ui.iview.ITopicsDetailView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.reputation.ImageHorizontalLinearLayout;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 名称：话题详情页
 */

public class TopicsDetailActivity extends BaseActivity implements ITopicsDetailView, PullToRefreshBase.OnRefreshListener2<AutoLoadListView>
        ,AutoLoadListView.loadMoreListener {
    /**topic_id*/
    public static final String DATA_FOR_TOPIC_ID = "topic_id";

    /**
     * Set in onCreate before super.onCreate runs, and used as the context for inflating the
     * header, sizing the banner and building the adapter.
     */
    private Context mContext;

    private AutoLoadListView listReputation;
    private ReputationAdapter adapter;
    /**
     * Pull-to-refresh wrapper; listReputation is the list inside it, whose first row is the topic
     * header.
     */
    private PullToRefreshAutoLoadListView praList;

    private LinearLayout viewImageHorizontal;
    private View viewMask;
    private ImageView imageView;
    private TextView tvTitle;
    private View viewReputationGang;
    private View blankViewForStatusBar;
    private View viewTitleBarLine;

    private TextView tvContent;

    private TopicsDetailPresenter mTopicsDetailPresenter;//topics详情presenter

    private String topicId;
    private TopicsDetailBean.TopicsDetail data;//分享用的data,不为空表示可以分享

    /**
     * Page last requested from the presenter; when it is 1 a result replaces the adapter's rows,
     * and higher values append. The failure paths step it back so the same page is asked for
     * again.
     */
    private int pageNo;
    /**
     * Parsed from the response's hasNext string; only the exact text "true" counts as having
     * another page.
     */
    private boolean hasNextPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mContext = this;
        super.onCreate(savedInstanceState);
        // Needs mTopicsDetailPresenter, which only initPresenter creates, to exist by this point,
        // or the detail request has no presenter to go through.
        initData();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_reputation_topics_detail);
        // Below API 19 the status-bar spacer view is hidden, so the layout has no gap for it.
        if (Build.VERSION.SDK_INT < 19)
            findViewById(R.id.blank_view_for_status_bar).setVisibility(View.GONE);
        BIUtils.collectPage(TopicsDetailActivity.this,"2.15","comment.conversation");
    }

    @Override
    public void initView() {
        setTitle("", R.drawable.ic_back_white, "", R.color.white,R.color.color_3,R.color.white);

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.list_header_view_topic_detail,null);

        blankViewForStatusBar = findViewById(R.id.blank_view_for_status_bar);
        viewTitleBarLine = findViewById(R.id.view_title_bar_line);

        praList = (PullToRefreshAutoLoadListView) findViewById(R.id.list_reputation);
        listReputation = praList.getRefreshableView();
        praList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        praList.setScrollingWhileRefreshingEnabled(false);
        praList.setOnRefreshListener(this);
        // Auto load-more calls onLoadMore on this activity; pull-down is the only refresh gesture
        // because the mode allows pulling from the start only.
        listReputation.enableAutoLoadMore(mContext,this);

        // Added before setAdapter, as older ListView versions require, so the header becomes
        // position 0 and scrolls with the posts.
        listReputation.addHeaderView(headerView);
        adapter = new ReputationAdapter(mContext,this);
        adapter.setType(4098);
        listReputation.setAdapter(adapter);

        imageView = (ImageView) headerView.findViewById(R.id.iv_img);
        viewMask = headerView.findViewById(R.id.view_img_mask);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        viewReputationGang = headerView.findViewById(R.id.view_reputation_gang);
        viewImageHorizontal = (LinearLayout) headerView.findViewById(R.id.view_image_horizontal);

        //设置图片高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        // The banner spans the screen width, with its height scaled by 662/1242 using integer
        // division: a 1080 px wide screen gives 1080*662/1242 = 575 px.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = layoutParams.width * 662 / 1242;
        imageView.setLayoutParams(layoutParams);
        // The mask gets the same params object, so it covers exactly the image.
        viewMask.setLayoutParams(layoutParams);

        // 0xffffff has a zero alpha byte, so the bar and the status spacer start as fully
        // transparent white over the banner, matching the first scroll band below.
        getTitleBar().setTitleBarBackgroundColor(0xffffff);
        blankViewForStatusBar.setBackgroundColor(0xffffff);

        listReputation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll bands are in dp converted to pixels: up to 100 dp the bar stays
                // transparent with a white back icon and an invisible title; from 100 to 150 dp it
                // fades in; beyond that it is opaque white with a divider line. Each branch
                // returns, so only one band applies per callback.
                int scrollY = getScrollY();
                if(scrollY <= Utils.dip2px(mContext,100)){//完全透明
                    getTitleBar().setTitleBar("", R.drawable.ic_back_white);
                    getTitleBar().setRightTextColor(getResources().getColor(R.color.white));
                    getTitleBar().setTitleTextColor(Color.parseColor("#00333333"));
                    getTitleBar().setTitleBarBackgroundColor(0xffffff);
                    blankViewForStatusBar.setBackgroundColor(0xffffff);
                    viewTitleBarLine.setVisibility(View.INVISIBLE);
                    return;
                }
                if(Utils.dip2px(mContext,100)<scrollY && scrollY<=Utils.dip2px(mContext,150)){//渐变期
                    getTitleBar().setTitleBar(tvTitle.getText().toString(), R.drawable.ic_back_grey);
                    getTitleBar().setRightTextColor(getResources().getColor(R.color.color_6));
                    viewTitleBarLine.setVisibility(View.INVISIBLE);
                    try {
                        float f = scrollY - Utils.dip2px(mContext, 100);
                        float f1 = Utils.dip2px(mContext, 50);
                        float f2 = f / f1;
                        // Alpha grows linearly from 0 to 0xe5 (229) across the 50 dp fade band. At
                        // density 2, scrollY 250 gives f = 50, f1 = 100, f2 = 0.5, and 0.5*229
                        // truncates to 114, hex "72", so the colors are #72ffffff and #72333333.
                        String alpha = Integer.toHexString((int) (f2 * 0xe5));
                        // A one-digit hex value such as "2" is padded to "02"; otherwise the color
                        // string would have seven digits, which parseColor rejects.
                        if(alpha.length() == 1)
                            alpha = "0" + alpha;
                        int titleBarColor = Color.parseColor("#" + alpha + "ffffff");
                        getTitleBar().setTitleTextColor(Color.parseColor("#" + alpha + "333333"));
                        getTitleBar().setTitleBarBackgroundColor(titleBarColor);
                        blankViewForStatusBar.setBackgroundColor(titleBarColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Past 150 dp the title is solid #333333, the bar and spacer are opaque white and
                // the divider is shown.
                getTitleBar().setTitleBar(tvTitle.getText().toString(), R.drawable.ic_back_grey);
                getTitleBar().setRightTextColor(getResources().getColor(R.color.color_6));
                getTitleBar().setTitleTextColor(Color.parseColor("#ff333333"));
                getTitleBar().setTitleBarBackgroundColor(0xffffffff);
                blankViewForStatusBar.setBackgroundColor(0xffffffff);
                viewTitleBarLine.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void rightTitleOnClick(View v) {
        super.rightTitleOnClick(v);
       // Shares only when setData stored a shareable topic; otherwise uMengShare just records the
       // click event.
       uMengShare();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // The literal key equals DATA_FOR_TOPIC_ID; topicId stays null when there is no
            // intent.
            topicId = intent.getStringExtra("topic_id");
        }
        // Progress stays visible through both requests; the detail failure or either list callback
        // hides it.
        showProgress(false,null);
        mTopicsDetailPresenter.getTopicsDetail(topicId);
    }

    @Override
    public void initPresenter() {
        if(mTopicsDetailPresenter == null){
            mTopicsDetailPresenter = new TopicsDetailPresenter(this);
        }
    }

    /**
     * 加载header视图数据
     *
     * @param topicsDetail
     */
    private void setData(TopicsDetailBean topicsDetail) {
        if (topicsDetail != null && topicsDetail.data != null) {
            // Sharing is offered only when shareImg and shareUrl are both non-null and non-empty.
            // In that case data keeps the topic for uMengShare and the right title text "分享" acts
            // as the share button; otherwise data is cleared and the right text is empty.
            if(topicsDetail.data.shareImg != null && !"".equals(topicsDetail.data.shareImg) && topicsDetail.data.shareUrl != null && !"".equals(topicsDetail.data.shareUrl)){
                data = topicsDetail.data;
                getTitleBar().setTitleBar(topicsDetail.data.topicTitle, null, "分享");
            } else {
                data = null;
                getTitleBar().setTitleBar(topicsDetail.data.topicTitle, null,"");
            }
            tvTitle.setText(topicsDetail.data.topicTitle);
            // The description row is hidden when the text is null or empty, so no blank space is
            // left.
            if(topicsDetail.data.topicDes == null || "".equals(topicsDetail.data.topicDes)){
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(topicsDetail.data.topicDes);
            }
            // The banner is loaded only for a non-empty image address; otherwise the image view
            // keeps whatever the layout gives it.
            if(topicsDetail.data.images != null && !"".equals(topicsDetail.data.images)){
                ImageLoader.getInstance().displayImage(topicsDetail.data.images, imageView, MyApplication.getInstance().getRoundedOption(R.drawable.ic_reputation_topic_default), null, null);
            }
            // Each call adds one ImageHorizontalLinearLayout, built from all the join images, to
            // viewImageHorizontal, and shows the section around it.
            if (topicsDetail.data.joinImages != null && topicsDetail.data.joinImages.size() > 0) {
                viewReputationGang.setVisibility(View.VISIBLE);
                viewImageHorizontal.addView(new ImageHorizontalLinearLayout(mContext, topicsDetail.data.joinImages, topicsDetail.data.joinImages.size()));
            } else {
                viewReputationGang.setVisibility(View.GONE);
            }
        }
    }

    private void setReputationList(ReputationListBean reputationList) {
        if (reputationList != null) {
            hasNextPage = "true".equals(reputationList.data.hasNext);
            // Page 1 (initial load or pull-down) replaces the rows; later pages append to them.
            if (pageNo == 1) {
                adapter.setDataList(reputationList.data.PublicPraiseVo);
            } else {
                adapter.addDataList(reputationList.data.PublicPraiseVo);
            }
            adapter.notifyDataSetChanged();
            // Tells the list widget whether to keep offering load-more or to show that the end is
            // reached.
            if (!hasNextPage) {
                onLoadMoreFinish();
            } else {
                onLoadMoreSuccessWithMore();
            }
        }
    }

    /**
     * 获取ListView当前第一个显示的item的滑动偏移量
     *
     * @return
     */
    private int getScrollY() {
        int scrollY = 0;
        View c = listReputation.getChildAt(0);
        // An empty list has no child, which counts as being at the top.
        if (c == null) {
            return 0;
        }
        // Estimates the scrolled distance as the hidden part of the first visible child plus
        // firstVisiblePosition whole rows of that child's height, so rows above are taken to share
        // its height. Example: position 2, height 300, top -50 gives 50 + 600 = 650.
        int firstVisiblePosition = listReputation.getFirstVisiblePosition();
        int top = c.getTop();
        scrollY = -top + firstVisiblePosition * c.getHeight();
        return scrollY;
    }

    /**
     * 友盟分享
     */
    private void uMengShare() {
        BIUtils.collectEvent(mContext,"3.1.1.1.19.0");
        if (data != null) {
            data.shareUrl = (data.shareUrl.startsWith("http://") || data.shareUrl.startsWith("https://")) ? data.shareUrl : "http://"+data.shareUrl;
            UMImage localImage = new UMImage(mContext, data.shareImg);
            String url = data.shareUrl;
            // The same string resource serves as both the share title and the share text.
            ShareUtil.share(this, mContext.getString(R.string.reputation_share_detail), mContext.getString(R.string.reputation_share_detail), url, localImage,TopicsDetailActivity.this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {
        // Pull-down always restarts from page 1, so the result replaces the list.
        pageNo = 1;
        mTopicsDetailPresenter.getReputationList(topicId, pageNo);
    }

    /**
     * Never triggered, because the mode only allows pulling from the start; later pages come
     * through onLoadMore.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {

    }

    @Override
    public void getTopicsDetailSuccess(TopicsDetailBean topicsDetail) {
        // Page 1 of the list is requested before the header is filled; progress and the refresh
        // state are settled in the list callbacks.
        pageNo = 1;
        mTopicsDetailPresenter.getReputationList(topicId, pageNo);

        setData(topicsDetail);
    }

    @Override
    public void getTopicsDetailFail(String msg) {
        hideProgress();
        showToast(msg);
    }

    @Override
    public void getReputationListSuccess(ReputationListBean reputationList) {
        // Ends the pull-down spinner if one is running, before the page is applied.
        if(praList != null)
            praList.onRefreshComplete();
        hideProgress();
        setReputationList(reputationList);
    }

    @Override
    public void getReputationListFail(String msg) {
        if(praList != null)
            praList.onRefreshComplete();
        hideProgress();
        showToast(msg);
        // A failed later page rolls pageNo back, so the next load-more asks for the same page
        // again: at page 3 a failure leaves pageNo at 2 and the retry requests 3. A page-1 failure
        // leaves the list as it was.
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
        // Incremented before the request; success appends that page, and failure undoes the
        // increment.
        pageNo++;
        mTopicsDetailPresenter.getReputationList(topicId, pageNo);
    }

    @Override
    public void onLoadMoreFinish() {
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

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
    }
}
