/*
 * Shows a pull-to-refresh list of reputation posts that loads more pages on its own, under a
 * header with hot topics, hot labels and hot products. initView builds the list and header, then
 * doKoubeiRequest sends four requests through KoubeiPresenter. Each request answers in a success
 * or failure callback of MyKoubeiView, which fills the matching adapter or hides that header
 * section. curPageIndex, isRefresh and isLoading are shared by the refresh listener, the load-more
 * listener and the post callbacks to track paging. Requests must wait for initView, because the
 * callbacks write to views made there; setUserVisibleHint defers the first load with
 * firstLoadPending when the view does not exist yet.
 */
package com.zalnovex.yhglobal.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.koubei.KoubeiJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.LabelJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.ProductJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicJsonBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationBean;
import com.zalnovex.yhglobal.manager.presenter.KoubeiPresenter;
import com.zalnovex.yhglobal.ui.activity.reputation.LabelDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.TopicsDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.TopicsListActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.ReputationAdapter;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.GoodsListAdapter;
import com.zalnovex.yhglobal.ui.adapter.KouBeiGalleryAdapter;
import com.zalnovex.yhglobal.ui.adapter.KouBeiTopicAdapter;
import com.zalnovex.yhglobal.ui.iview.KoubeiView;
import com.zalnovex.yhglobal.ui.widget.gallery.GalleryFlow;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.recyclerview.RecyclerViewDivider;
import com.zalnovex.yhglobal.ui.widget.textview.MultipleTextViewGroup;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 口碑Fragment
 */
public class KouBeiFragment extends BaseFragment  {
    PullToRefreshAutoLoadListView mPTRListView;
    private com.zalnovex.yhglobal.ui.widget.AutoLoadListView mLvKouBei;
    private View viewReturnTop;

    /**
     * Posts shown so far, across all loaded pages; created on the first non-empty page and handed
     * to mReputationAdapter.
     */
    ArrayList<ReputationBean> mReputationBeanList;
    ReputationAdapter mReputationAdapter;
    List<ProductJsonBean.Product> mHotProductList;
    GoodsListAdapter mHotProductsAdapter;
    List<LabelJsonBean.LabelBean> mLabelBeanList;
    /**
     * Created lazily by initPresenter or onLoadMore; doKoubeiRequest needs it to be non-null.
     */
    KoubeiPresenter koubeiPresenter;
    List<TopicBean> mTopicBeanList;
    KouBeiTopicAdapter mTopicAdapter;
    KouBeiGalleryAdapter mGalleryAdapter;

    /**
     * One-based number of the post page last requested; lowered again when a later page comes back
     * empty or fails.
     */
    int curPageIndex = 1;
    int pageSize = 10;
    /**
     * True after a pull-down, so the next post page replaces the list instead of being appended;
     * onLoadMore sets it back to false.
     */
    Boolean isRefresh = false;
    /**
     * Set while a load-more request is in flight and cleared by both post callbacks, so scrolling
     * cannot start a second page request.
     */
    Boolean isLoading = false;
    /**
     * Set when the fragment became visible before initView ran; initView then does the first load.
     */
    boolean firstLoadPending = false;

    View headView;
    KoubeiLoadMoreListener mLoadMoreListener;
    LinearLayout mLinearHotLabels;
    LinearLayout mLinearHotProducts;
    LinearLayout mLinearTopic;
    RecyclerView mRecyclerHotTopics;
    RecyclerView mListHotProducts;
    GalleryFlow mGallery;
    MultipleTextViewGroup multipleTextViewGroup;
    ImageView mIvBell;

    View rootView;
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_koubei, container, false);
        // Context is taken from the inflated view, so it can be used before the fragment's own
        // context calls.
        mContext = rootView.getContext();
        BIUtils.collectPage(getActivity(), "2.15", "comment");
        return rootView;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mPTRListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.lv_koubei);
        // Blocks list scrolling while the pull-down indicator is active.
        mPTRListView.setScrollingWhileRefreshingEnabled(false);
        // Only pulling from the top refreshes; older pages come from the auto-load listener
        // instead.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRListView.setOnRefreshListener(new KoubeiOnRefreshListener());
        mLvKouBei = mPTRListView.getRefreshableView();

        mLoadMoreListener = new KoubeiLoadMoreListener();
        mLvKouBei.enableAutoLoadMore(getActivity(), mLoadMoreListener);
        // Universal Image Loader's listener keeps loading images during a slow scroll (false) and
        // pauses during a fling (true).
        mLvKouBei.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

        mReputationAdapter = new ReputationAdapter(mContext, getActivity());
        mReputationAdapter.setType(4099);
        mLvKouBei.setAdapter(mReputationAdapter);

        viewReturnTop = view.findViewById(R.id.iv_return_top);
        viewReturnTop.setOnClickListener(new MyClickListener());
        // AbsListView keeps one scroll listener, so this replaces the one above. It still pauses
        // images on fling and also shows or hides the return-to-top button.
        mLvKouBei.setOnScrollListener(new MyOnScrollListener(ImageLoader.getInstance(), false, true));
        // The header is built here, so the header views exist before any request callback writes
        // to them.
        addHeaderToLv();
        initTitleBar();
        // A page marked visible before its view existed loads here instead.
        if (firstLoadPending && getUserVisibleHint()) {
            firstLoadPending = false;
            initPresenter();
            showProgress(true, "");
            doKoubeiRequest();
        }
    }

    @Override
    public void initPresenter() {
        if (koubeiPresenter == null) {
            koubeiPresenter = new KoubeiPresenter(new MyKoubeiView());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null adapter means initView has not run, so the load is only flagged and done at the
        // end of initView.
        if(getUserVisibleHint() && mReputationAdapter == null) {
            firstLoadPending = true;
        } else if(getUserVisibleHint() && mReputationAdapter.isEmpty()) {
            showProgress(true, "");
            doKoubeiRequest();
        }
    }

    /**
     * Sends four requests at once: post page curPageIndex of pageSize items, 3 hot topics, 10
     * labels and 5 hot products. Each result arrives in its own MyKoubeiView callback pair, so the
     * sections fill in any order.
     */
    private void doKoubeiRequest() {
        JsonObject jsonReq = new JsonObject();
        jsonReq.addProperty("pageNo", curPageIndex);
        jsonReq.addProperty("pageSize", pageSize);
        koubeiPresenter.getKoubei(jsonReq.toString());

        JsonObject topicsJson = new JsonObject();
        topicsJson.addProperty("num", 3);
        koubeiPresenter.getKoubeiHotTopics(topicsJson.toString());

        JsonObject labelsJson = new JsonObject();
        labelsJson.addProperty("num", 10);
        koubeiPresenter.getKoubeiLabels(labelsJson.toString());

        JsonObject productsJson = new JsonObject();
        productsJson.addProperty("num", 5);
        koubeiPresenter.getKoubeiHotProducts(productsJson.toString());
    }

    private class KoubeiOnRefreshListener<AutoLoadListView> implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down goes back to page 1, so paging restarts from the top.
            curPageIndex = 1;
            initPresenter();
            doKoubeiRequest();
            isRefresh = true;
            doKoubeiRequest();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        }
    }

    private class KoubeiLoadMoreListener implements com.zalnovex.yhglobal.ui.widget.AutoLoadListView.loadMoreListener {

        @Override
        public void onLoadMore() {
            // Only the post list is paged; the header sections are not fetched again on load more.
            if (!isLoading) {
                // The page number is raised before the request. The callbacks lower it again on an
                // empty or failed page, so the same page is asked for next time.
                curPageIndex++;
                isRefresh = false;
                if (koubeiPresenter == null) {
                    koubeiPresenter = new KoubeiPresenter(new MyKoubeiView());
                }
                JsonObject jsonReq = new JsonObject();
                jsonReq.addProperty("pageNo", curPageIndex);
                jsonReq.addProperty("pageSize", pageSize);
                koubeiPresenter.getKoubei(jsonReq.toString());
                isLoading = true;
            }
        }

        @Override
        public void onLoadMoreFinish() {
            mLvKouBei.loadMoreOnFinish();
        }

        @Override
        public void onLoadMoreFail() {
            mLvKouBei.loadMoreOnFail();
        }

        @Override
        public void onLoadMoreSuccessWithMore() {
            mLvKouBei.loadMoreOnSuccessWithMore();
        }
    }

    /**
     * Receives presenter results and updates the list, the load-more footer and the header
     * sections.
     */
    private class MyKoubeiView extends KoubeiView {
        @Override
        public void onKoubeiHomeDataSuccess(KoubeiJsonBean result) {
            // Ends the pull-down indicator for every post result, whether it came from a refresh,
            // a first load or a load more.
            KouBeiFragment.this.mPTRListView.onRefreshComplete();
            hideProgress();
            isLoading = false;
            // When data or its inner list is null, only the progress and loading state are reset;
            // the list and footer stay unchanged.
            if (result.data != null) {
                if (result.data.data != null) {
                    if (result.data.data.size() == 0) {
                        // An empty later page rolls the index back. Example: page 3 is empty, so
                        // curPageIndex goes back to 2 and the next load more asks for page 3
                        // again.
                        if (curPageIndex > 1) {
                            curPageIndex--;
                        }
                        mLoadMoreListener.onLoadMoreFinish();
                    } else {
                        if (mReputationBeanList == null) {
                            mReputationBeanList = new ArrayList<>();
                        }
                        if (isRefresh) {
                            mReputationBeanList.clear();
                        }
                        // New posts are appended to the same list object, and the adapter is
                        // handed it again before notifying.
                        mReputationBeanList.addAll(result.data.data);
                        mReputationAdapter.setDataList(mReputationBeanList);
                        mReputationAdapter.notifyDataSetChanged();
                        // Compares the whole accumulated list with pageSize. Example: a first page
                        // of 7 posts gives 7 < 10, so the footer reports that nothing more is
                        // left.
                        if (mReputationBeanList.size() < pageSize) {
                            mLoadMoreListener.onLoadMoreFinish();
                        } else {
                            mLoadMoreListener.onLoadMoreSuccessWithMore();
                        }
                    }
                }
            }
        }

        @Override
        public void onKoubeiHomeDataFail(String result) {
            isLoading = false;
            Log.i("KoubeiFragment", "onKoubeiHomeDataFail");
            KouBeiFragment.this.mPTRListView.onRefreshComplete();
            hideProgress();
            // Only a failed later page rolls back the index and marks the footer failed; a failed
            // page 1 keeps index 1.
            if (curPageIndex > 1) {
                curPageIndex--;
                mLoadMoreListener.onLoadMoreFail();
            }
            // The network-error empty view is shown for any failed post request, including a
            // failed load more.
            showEnmpty(R.string.network_link_error,R.drawable.empty_network,true);
        }

        @Override
        public void onKoubeiHotTopicsSuccess(TopicJsonBean result) {
            Log.i("KoubeiFragment", "onKoubeiHotTopicsSuccess");
            // A null or empty topic list hides the whole topic section instead of showing an empty
            // strip.
            if (result.data != null && result.data.size() != 0) {
                mLinearTopic.setVisibility(View.VISIBLE);
                mRecyclerHotTopics.setVisibility(View.VISIBLE);
                if (mTopicBeanList == null) {
                    mTopicBeanList = new ArrayList<>();
                }
                // Replaces the old topics, so the list stays in step with the latest result and
                // with click positions.
                mTopicBeanList.clear();
                mTopicBeanList.addAll(result.data);
                mTopicAdapter.setData(mTopicBeanList);
                mTopicAdapter.notifyDataSetChanged();
            } else {
                mLinearTopic.setVisibility(View.GONE);
            }
        }

        private void initHotTopicsView() {
            mRecyclerHotTopics.post(new Runnable() {
                @Override
                public void run() {
                    int height = 0;
                    View view = mRecyclerHotTopics.getChildAt(0);
                    if (view != null) {
                        height = view.getMeasuredHeight();
                    }
                    if (height > 0){
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerHotTopics.getLayoutParams();
                        lp.height = height;
                        mRecyclerHotTopics.setLayoutParams(lp);
                    }
                }
            });
        }


        @Override
        public void onKoubeiHotTopicsFailure(String result) {
            mLinearTopic.setVisibility(View.GONE);
        }

        @Override
        public void onKoubeiHotLabelsSuccess(LabelJsonBean result) {
            Log.i("KoubeiFragment", "onKoubeiHotLabelsSuccess");
            // Old label views are removed first, so a second result does not add its labels after
            // the earlier ones.
            multipleTextViewGroup.removeAllViews();
            if (result.data != null && result.data.size() != 0) {
                mLinearHotLabels.setVisibility(View.VISIBLE);
                // Kept so a label click position can be matched to its bean; labelList is built in
                // the same order.
                mLabelBeanList = result.data;
                List<String> labelList = new ArrayList<>();
                for (LabelJsonBean.LabelBean labelBean : mLabelBeanList) {
                    labelList.add(labelBean.labelName);
                }
                multipleTextViewGroup.setTextViews(labelList);
            } else {
                mLinearHotLabels.setVisibility(View.GONE);
            }
        }

        @Override
        public void onKoubeiHotLabelsFailure(String result) {
            mLinearHotLabels.setVisibility(View.GONE);
        }

        @Override
        public void onKoubeiHotProductsSuccess(ProductJsonBean result) {
            Log.i("KoubeiFragment", "onKoubeiHotProductsSuccess");
            if (result.data != null && result.data.size() != 0) {
                mLinearHotProducts.setVisibility(View.VISIBLE);
                // The product list is cleared and refilled, so the adapter keeps the same list
                // object across results.
                if (mHotProductList == null) {
                    mHotProductList = new ArrayList<>();
                }
                mHotProductList.clear();
                mHotProductList.addAll(result.data);
                mHotProductsAdapter.setDataList(mHotProductList);
                mHotProductsAdapter.notifyDataSetChanged();
                // The row height can only be measured after the adapter has laid out a child, so
                // this runs after notifyDataSetChanged.
                initHotProductsView(result.data);
            } else {
                mLinearHotProducts.setVisibility(View.GONE);
            }
        }

        private void initHotProductsView(List<ProductJsonBean.Product> products) {
            // Posted so it runs after the RecyclerView has laid out its children and getChildAt(0)
            // can return a row.
            mListHotProducts.post(new Runnable() {
                @Override
                public void run() {
                    int height = 0;
                    View view = mListHotProducts.getChildAt(0);
                    if (view != null) {
                        // Item width is two sevenths of the screen after four 5dp gaps. Example: a
                        // 1080px screen with 5dp = 15px gives (1080 - 60) / 7 * 2 ≈ 291px.
                        int mChildWidth = (int) ((MyApplication.displayWidth - Utils.dip2px(mContext, 5.0F) * 4) / 7.0F * 2.0F);
                        // Exact width and unspecified height let the first item report its natural
                        // height for that width.
                        view.measure(View.MeasureSpec.makeMeasureSpec(mChildWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(mChildWidth, View.MeasureSpec.UNSPECIFIED));
                        height = view.getMeasuredHeight();
                    }
                    // The horizontal list is set to the height of one item; it is left unchanged
                    // if nothing was measured.
                    if (height > 0){
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListHotProducts.getLayoutParams();
                        lp.height = height;
                        mListHotProducts.setLayoutParams(lp);
                    }
                }
            });
        }
        @Override
        public void onKoubeiHotProductsFailure(String result) {
            mLinearHotProducts.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        mIvBell = (ImageView) rootView.findViewById(R.id.iv_bell);
        // Opens the dynamic page for a logged-in user, otherwise the login page.
        mIvBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getInstance().isLogin()) {
                    // A negative request code makes startActivityForResult act like startActivity,
                    // so no result comes back.
                    getActivity().startActivityForResult(new Intent(mContext, DynamicActivity.class), -1);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    /**
     * 设置消息铃铛样式
     * @param isSetMessage 是否有消息
     */
    public void showMessageCount(boolean isSetMessage) {
        // May be called before initView has found the bell, so a null view is ignored.
        if (mIvBell != null) {
            if (isSetMessage) {
                mIvBell.setImageResource(R.drawable.icon_personal_has_message);
            } else {
                mIvBell.setImageResource(R.drawable.icon_personnal_message);
            }
        }
    }

    private void addHeaderToLv() {
        // Inflated with no parent; the list view sets its layout params when it is added as a
        // header.
        headView = LayoutInflater.from(mContext).inflate(R.layout.header_koubei_home, null);
        // The header's views are looked up and wired before the header is attached to the list.
        initLvHeader();
        mLvKouBei.addHeaderView(headView);
    }

    private void initLvHeader() {
        mLinearHotLabels = (LinearLayout) headView.findViewById(R.id.linear_koubei_hotlabel);
        mLinearHotProducts = (LinearLayout) headView.findViewById(R.id.linear_koubei_hotproducts);
        mLinearTopic = (LinearLayout) headView.findViewById(R.id.linear_koubei_topics);

        mRecyclerHotTopics = (RecyclerView)headView.findViewById(R.id.list_hot_topics);
        LinearLayoutManager managerTop = new LinearLayoutManager(mContext);
        managerTop.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHotTopics.setLayoutManager(managerTop);
        // A 7dp white divider sits between topic cards.
        mRecyclerHotTopics.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 7), mContext.getResources().getColor(R.color.white)));
        //设置高度，并且上下居中
        float mHeight = DensityUtil.getScreenHeight(mContext) * 0.15f;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)mHeight);
        int margin10 = DensityUtil.dip2px(mContext, 10);
        int margin7 = DensityUtil.dip2px(mContext, 7);
        lp.setMargins(margin7, margin10, 0, margin10);
        mRecyclerHotTopics.setLayoutParams(lp);
        mTopicAdapter = new KouBeiTopicAdapter(mContext);
        // Topic clicks go to TopicItemClickListener, which also handles the extra "more" position.
        mTopicAdapter.setItemClickListener(new TopicItemClickListener());
        mRecyclerHotTopics.setAdapter(mTopicAdapter);

        mListHotProducts = (RecyclerView)headView.findViewById(R.id.list_hot_products);
        LinearLayoutManager mLinearMgr = new LinearLayoutManager(mContext);
        mLinearMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListHotProducts.setLayoutManager(mLinearMgr);
        // Starts empty; onKoubeiHotProductsSuccess fills it and sets the row height.
        mHotProductsAdapter = new GoodsListAdapter(mContext);
        mListHotProducts.setAdapter(mHotProductsAdapter);

        multipleTextViewGroup = (MultipleTextViewGroup) headView.findViewById(R.id.tv_hot_labels);
        // Label clicks are matched by position to mLabelBeanList.
        multipleTextViewGroup.setOnMultipleTVItemClickListener(new HotLabelsClickListener());
    }

    class MyOnScrollListener extends PauseOnScrollListener {

        public MyOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The header is item 0, so the button stays hidden while the top of the header is
            // still the first visible row.
            viewReturnTop.setVisibility(firstVisibleItem == 0? View.INVISIBLE :View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_return_top:
                    if (mLvKouBei != null) {
                        mLvKouBei.getFirstVisiblePosition();
                        // setSelection jumps at once; the smooth scroll that follows makes sure
                        // the list ends at the top.
                        mLvKouBei.setSelection(0);
                        mLvKouBei.smoothScrollToPosition(0);
                    }
                    // Hidden at once instead of waiting for the scroll callback to see position 0.
                    viewReturnTop.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    private class HotLabelsClickListener implements MultipleTextViewGroup.OnMultipleTVItemClickListener {
        @Override
        public void onMultipleTVItemClick(View view, int position) {
            // The position indexes mLabelBeanList, because the label views were built from that
            // list in the same order.
            LabelJsonBean.LabelBean labelJsonBean = mLabelBeanList.get(position);
            Intent intent = new Intent(mContext, LabelDetailActivity.class);
            // The label id is passed as a string extra.
            intent.putExtra("label_id", labelJsonBean.labelId + "");
            mContext.startActivity(intent);
        }
    }

    private class TopicItemClickListener implements KouBeiTopicAdapter.RecyclerViewItemClickListener {

        @Override
        public void onItemClickListener(int position) {
            Log.i("koubeiFragment", "onItemClickListener position:" + position + ",mTopicBeanList.size():" + mTopicBeanList.size());
            // Allows one position past the last topic, which the adapter uses for the "more"
            // entry.
            if (mTopicBeanList != null && position <= mTopicBeanList.size()) {
                // the position right after the last topic opens the full topic list
                if (position == mTopicBeanList.size()) {
                    Intent intent = new Intent(mContext, TopicsListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    TopicBean bean = mTopicBeanList.get(position);
                    Intent intent = new Intent(mContext, TopicsDetailActivity.class);
                    // The topic id is passed as a string extra to the detail page.
                    intent.putExtra("topic_id", bean.topicId + "");
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
