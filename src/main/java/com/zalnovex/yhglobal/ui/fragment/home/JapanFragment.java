/*
 * Shows a pull-to-refresh list of advert rows and product rows under an advert banner header, fed
 * by FoodAndHealthPresenter with tag type 4. When the tab becomes visible with an empty list,
 * Handler message 1 calls getDataFromNet. The presenter answers through
 * onGetFoodAndHealthDataSuccess or onGetFoodAndHealthDataFailed, and a success rebuilds mainList
 * and the banner through combineData. Scrolling near the end attaches a loading footer, advances
 * curPageIndex and calls loadMorePros. The load-more and network-error callbacks then remove the
 * footer and roll the page index back where needed. Row and banner clicks open web, search,
 * product or seckill screens, and the cart callbacks handle add-to-cart and buy-now results.
 */
package com.zalnovex.yhglobal.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthListBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthNormalProBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.FoodAndHealthPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.health.FoodActivity;
import com.zalnovex.yhglobal.ui.activity.health.HealthProductActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.AlphaInAnimationAdapter;
import com.zalnovex.yhglobal.ui.adapter.FoodAndHealthListAdapter;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IFoodAndHealthView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JapanFragment extends BaseFragment implements IFoodAndHealthView,ICartView,View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Message code for a delayed change of the refresh mode. It shares mHandler with message 1,
     * the full reload, so it must stay distinct from 1.
     */
    private final static int SET_PULL_TO_REFRESH_LIST_MODE = 0x835;

    /**
     * Created lazily in setUserVisibleHint and nowhere else, so getDataFromNet and loadMorePros
     * rely on the tab having been made visible first.
     */
    private FoodAndHealthPresenter mHealthProductPresenter;

    private ListView mListView; //商品列表控件
    private PullToRefreshListView mPTRListView; //下拉刷新外层类
    private ImageView ivReturnTop; //返回顶部按钮

    private AdvertBannerView mAdvBannerView;
    private FoodAndHealthListAdapter mAdapter;

    /**轮播图*/
    private View listAdsHeadView; //轮播广告
    private LinearLayout adsContentView;

    /**
     * Ratio handed to AdvertBannerView when the banner header is built, about 0.4133 (124 / 300).
     */
    final float scale = 124.0f / 300; //宽高的比例
    /**
     * Footer inflated once in onCreateView and reused. Whether it is attached is the in-flight
     * flag for load-more: the scroll listener requests a page only while the list has no footer.
     */
    private LinearLayout footLoadingLayout;

    /**
     * Sent as pageSize in both the first-page and load-more requests. hasMoreData compares each
     * received product count against it.
     */
    private int pageSize = 20; //每页显示的条数
    /**
     * Gate for scroll-triggered paging. Each successful full load sets it to true, and an empty
     * load-more page sets it to false until the next full load.
     */
    private boolean hasMorePage = false;
    /**
     * Flattened rows given to the adapter: advert rows first, then product rows. Load-more pages
     * are appended to the end of it.
     */
    private List<FondAndHealthListBean> mainList = new ArrayList<>(); //显示的View Type列表
    /**
     * Page number for load-more. A full refresh resets it to 1, each load-more request raises it
     * first, and an empty or failed page lowers it again so the same number is asked for next
     * time.
     */
    private int curPageIndex = 1; //当前页数索引号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so the scroll listener can add it as a list footer and remove
        // it later.
        footLoadingLayout = (LinearLayout) inflater.inflate(R.layout.listview_onloading_foot,null);
        return inflater.inflate(R.layout.fragment_home_japan,container,false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The data load is deferred until the tab is shown, and it runs only while mainList is
        // empty. Showing the tab again after a successful load does not refetch.
        if (isVisibleToUser){//可见状态才去请求网络
            if (mHealthProductPresenter == null){
                mHealthProductPresenter = new FoodAndHealthPresenter(this);
            }
            if (mainList.size() <= 0){
                showProgress(false, "");
                // The load goes through mHandler message 1 rather than a direct call. The same
                // path is used by the empty-view refresh button.
                mHandler.sendEmptyMessage(1);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ivReturnTop = (ImageView) view.findViewById(R.id.iv_return_top);

        mPTRListView = (PullToRefreshListView) view.findViewById(R.id.lv_japan);
        // Only pull-from-start is enabled here. Later pages come from the scroll listener in
        // initListener.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRListView.setScrollingWhileRefreshingEnabled(true); //刷新时允许列表滑动
        mListView = mPTRListView.getRefreshableView(); //获取商品列表

        //轮播图头部
        listAdsHeadView = LayoutInflater.from(mContext).inflate(R.layout.adapter_makeup_adv_item,null);
        adsContentView = (LinearLayout) listAdsHeadView.findViewById(R.id.ll_main);
        // Stays hidden until the first successful load makes it visible, so an empty banner area
        // does not show before data arrives.
        listAdsHeadView.setVisibility(View.GONE);
        // The header must be added before setAdapter below. It also shifts every adapter position
        // by the header count, which the item click listener subtracts.
        mListView.addHeaderView(listAdsHeadView);

        mAdapter = new FoodAndHealthListAdapter(mContext,this);
        // The real adapter is wrapped for the fade-in effect. Code in this class still reads rows
        // and view types from mAdapter directly.
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
        alphaInAnimationAdapter.setAbsListView(mListView);
        mListView.setAdapter(alphaInAnimationAdapter);
    }

    @Override
    public void initListener() {
        ivReturnTop.setOnClickListener(this);
        mPTRListView.setOnRefreshListener(this);

        // Image loading pauses during flings only (the false and true flags), while scroll events
        // still reach the inner listener below.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true,new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button is hidden only while the first row, which is the banner
                // header, is at the top.
                ivReturnTop.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);

                if (hasMorePage) {
                    // The trigger fires when exactly one item lies past the last visible one. For
                    // example, with 23 items in total, 15 as the first visible and 7 visible, 15 +
                    // 7 == 22 == 23 - 1, so a page is requested. Scrolling on to 16 does not fire
                    // again.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount - 1 && totalItemCount > 0) {
                        // The footer works as a lock. While a request is in flight the footer is
                        // attached, so repeated scroll events cannot raise curPageIndex twice.
                        // Every load-more callback removes it.
                        if (mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(footLoadingLayout);
                            curPageIndex++;
                            loadMorePros();
                        }
                    }
                }
            }
        }));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headViewCount = mListView.getHeaderViewsCount();
                // Positions count the header views. For example, with one header, a tap at
                // position 3 is adapter row 2, and taps on the header give a negative row and are
                // ignored.
                int realPos = position - headViewCount;
                if (realPos < 0 || realPos >= mAdapter.getCount()) {
                    return;
                }
                int innerItemViewType = mAdapter.getItemViewType(realPos);
                FondAndHealthListBean rowData = mAdapter.getItem(realPos);
                switch (innerItemViewType){
                    case 0:
                        //点击列表中的广告
                        BIUtils.collectEvent(mContext,"7.53.1."+position+".0.0");
                        String a_type = rowData.adPointType;
                        String a_url = rowData.adUrl;
                        String a_name = rowData.adName;
                        String a_search = rowData.adSearchWords;
                        // Only the exact string "1" enables the navigation flag passed on to the
                        // web page.
                        boolean isNav = "1".equals(rowData.isNav);

                        if (a_type != null){
                            // Point type "1" uses the advert name as the page title when it is
                            // longer than one character, otherwise the default title. Type "2"
                            // always uses the default title. Type "4" opens a keyword search, and
                            // any other type does nothing.
                            if ("1".equals(a_type)){
                                if (a_url != null && !"".equals(a_url)){
                                    String adName = "专题";
                                    if (a_name != null && a_name.length() > 1){
                                        adName = a_name;
                                    }
                                    goToWebActivity(adName,a_url, isNav);
                                }
                            }else if ("2".equals(a_type)){
                                if (a_url != null && !"".equals(a_url)){
                                    goToWebActivity("专题",a_url, isNav);
                                }
                            }else if ("4".equals(a_type)){
                                if (a_search != null && !"".equals(a_search)){
                                    goToSearchListFilterActivity(a_search);
                                }
                            }
                        }
                        break;
                    case 1:
                        String pid;
                        String pbn;
                        //点击商品时跳转详情
                        BIUtils.collectEvent(mContext,"4.53.1."+position+".0."+rowData.proId);
                        // Seckill rows go to the seckill detail screen with the product and
                        // activity ids. Other rows go to the normal detail screen with id and bn.
                        if (rowData.secKill){
                            IntentUtils.intentSeckillProductDetailActivity(mContext,rowData.proId,rowData.proActivityId);
                        }else {
                            pid = rowData.proId;
                            pbn = rowData.proBn;
                            goToProductDetailActivity(pid,pbn);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads from page 1 and replaces the whole list when the response arrives.
        getDataFromNet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raises the page before requesting it. The failure and empty-page paths lower it again.
        curPageIndex++;
        loadMorePros();
    }

    //首次加载数据
    private void getDataFromNet(){
        // Resetting here keeps the next load-more after a refresh at page 2.
        curPageIndex = 1; //将页数重置为1
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        try {
            JSONObject jo = new JSONObject();
            // The first page is requested with tagType and pageSize but no page index.
            // loadMorePros sends type and pageIndex instead.
            jo.put("tagType",4);
            jo.put("pageSize",pageSize);
            mHealthProductPresenter.getHealthProductData(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the looper of the thread that constructs the fragment. Message 1 runs a full
     * reload, and SET_PULL_TO_REFRESH_LIST_MODE applies the Mode carried in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    showProgress(false,"");
                    getDataFromNet();
                    break;
                case SET_PULL_TO_REFRESH_LIST_MODE:// 设置列表的刷新模式
                    mPTRListView.setMode((PullToRefreshBase.Mode) msg.obj);
                    break;
            }
        };
    } ;

    /**
     * 设定 PullToRefreshListView 的模式——用于控制上下拉动的模式
     */
    private void setPullToRefreshMode(PullToRefreshBase.Mode mode){
        Message msg = new Message();
        msg.what = SET_PULL_TO_REFRESH_LIST_MODE;
        msg.obj = mode;
        // The mode change waits one second, so it lands after any onRefreshComplete called in the
        // same callback.
        mHandler.sendMessageDelayed(msg, 1000);
    }

    //上拉加载更多
    private void loadMorePros(){
        try {
            JSONObject jo = new JSONObject();
            // The load-more request uses the current curPageIndex, which the caller has already
            // raised. For example, the first scroll-triggered call after a refresh asks for page
            // 2.
            jo.put("type", "4");
            jo.put("pageIndex", curPageIndex);
            jo.put("pageSize", pageSize);
            mHealthProductPresenter.loadMoreNormalProducts(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetFoodAndHealthDataSuccess(FondAndHealthBean makeUpBean) {
        // Paging is re-enabled on each successful full load, including one that returns no data.
        hasMorePage = true;
        hideEnmpty();
        //刷新时清空广告轮播图
        adsContentView.removeAllViews();

        listAdsHeadView.setVisibility(View.VISIBLE);
        hideProgress();
        mPTRListView.onRefreshComplete();

        // The old rows are dropped even if the response turns out empty. In that case the adapter
        // is refreshed with an empty list and the method returns.
        if (mainList != null) mainList.clear(); //清空过时数据

        if (makeUpBean == null || makeUpBean.data == null) {
            mAdapter.updateDataSetList(mainList);
            return;
        }

        ArrayList<FondAndHealthBean.FondAndHealthProducts> products = makeUpBean.data.products;
        ArrayList<FondAndHealthBean.FondAndHealthChars> chars       = makeUpBean.data.chars;
        ArrayList<FondAndHealthBean.FondAndHealthAds>   ads         = makeUpBean.data.ads;

        combineData(products,chars,ads);

        mAdapter.updateDataSetList(mainList); //用合并后的MainList刷新数据
        // Runs after the adapter update, so the rows in mainList must not depend on the response
        // lists. combineData has already copied what it needs from them.
        makeUpBean.removeAllData();
    }

    private void combineData(ArrayList<FondAndHealthBean.FondAndHealthProducts> products,
                             ArrayList<FondAndHealthBean.FondAndHealthChars> chars,
                             ArrayList<FondAndHealthBean.FondAndHealthAds> ads){
        //先放广告
        if (ads != null && ads.size() > 0){
            for (int j = 0;j < ads.size();j ++){
                FondAndHealthBean.FondAndHealthAds adsItem = ads.get(j);
                FondAndHealthListBean fhlb = new FondAndHealthListBean();
                fhlb.setListAdsData(adsItem,j);
                mainList.add(fhlb);
            }
        }

        //放商品类表
        if (products != null && products.size() > 0){
            for (int i = 0; i < products.size();i ++){
                FondAndHealthBean.FondAndHealthProducts proItem = products.get(i);
                FondAndHealthListBean fhlb = new FondAndHealthListBean();
                fhlb.setProductData(proItem,i);
                mainList.add(fhlb);
            }
            // Called only when products came back. A page shorter or longer than pageSize
            // schedules the pull-from-start mode.
            hasMoreData(products);
        }

        //处理轮播图
        if (chars != null && chars.size() > 0){
            // Banner items go to the header view, not into mainList.
            final ArrayList<AdvertResult> advertResults = new ArrayList<>();
            for (FondAndHealthBean.FondAndHealthChars adv: chars){
                AdvertResult ar = new AdvertResult();
                ar.setImage(adv.adImg);
                // The URL and product id are copied only when longer than two characters, and the
                // name only when longer than one. Otherwise the AdvertResult keeps its own
                // default.
                if (adv.adUrl != null && adv.adUrl.length() > 2) ar.adUrl = adv.adUrl;
                if (adv.productId != null && adv.productId.length() > 2) ar.productId = adv.productId;
                if (adv.adName != null && adv.adName.length() > 1) ar.adName = adv.adName;
                if (adv.pointType != null) ar.pointType = adv.pointType;
                if (adv.searchWords != null) ar.searchWords = adv.searchWords;
                if (!Utils.isNull(adv.productId)) {
                    ar.productId = adv.productId;
                }
                if (!Utils.isNull(adv.isNav)) {
                    // isNav becomes a boolean that is true only for the string "1".
                    ar.isNav = "1".equals(adv.isNav);
                }
                if (!Utils.isNull(adv.secKill)) {
                    ar.secKill= adv.secKill;
                }
                if (!Utils.isNull(adv.activityId)) {
                    ar.activityId = adv.activityId;
                }

                advertResults.add(ar);
            }
            setListViewAdsHeader(advertResults);
        }

        // The response's lists are emptied after copying. This is why
        // onGetFoodAndHealthDataSuccess refreshes the adapter from mainList only.
        if (products != null) products.clear();
        if (chars != null) chars.clear();
        if (ads != null) ads.clear();
    }

    private void setListViewAdsHeader(ArrayList<AdvertResult> advertResults){
        // The previous banner is destroyed before a new one replaces it, so only one banner
        // instance is kept at a time.
        if (mAdvBannerView != null) mAdvBannerView.destroy();
        mAdvBannerView = new AdvertBannerView(mContext,advertResults,advertRallBack,scale,0);
        // The old banner view is removed only when the new banner produced a view. If it did not,
        // the container cleared in onGetFoodAndHealthDataSuccess stays empty.
        if (mAdvBannerView.getView() != null){
            adsContentView.removeAllViews();
            adsContentView.addView(mAdvBannerView.getView());
        }
    }

    @Override
    public void onGetFoodAndHealthDataFailed(String errMsg) {
        try {
            // The empty view is hidden first and then shown again with the error text. The
            // dialog's retry button reruns the full page-1 load.
            hideEnmpty();
            hideProgress();
            mPTRListView.onRefreshComplete();
            showEnmpty(errMsg, R.drawable.empty_nodata, false);
            BBGGlobalDialog.getInstance().showDialog(mContext, errMsg, getString(R.string.try_again), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDataFromNet();
                }
            });
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    /**
     * Banner click handler passed to AdvertBannerView. The seckill flag is checked before the
     * point type, so a seckill banner always opens the seckill detail screen.
     */
    AdvertRallBack advertRallBack = new AdvertRallBack() {
        @Override
        public void clickItem(Object ad, int position) {
            if (ad instanceof AdvertResult) {
                BIUtils.collectEvent(getActivity(),"7.51.1."+position+".0.0");
                AdvertResult result = (AdvertResult) ad;

                if (result.secKill){
                    IntentUtils.intentSeckillProductDetailActivity(mContext,result.productId,result.activityId);
                }else{
                    if (result.pointType != null) {
                        // Types "1" and "2" both open a web page, titled with the advert name when
                        // it is longer than one character. Type "3" opens product detail by id
                        // only, and type "4" searches the keywords.
                        if ("1".equals(result.pointType)) {
                            if (result.adUrl != null && !"".equals(result.adUrl)) {
                                String adName = "专题";
                                if (result.adName != null && result.adName.length() > 1) {
                                    adName = result.adName;
                                }
                                goToWebActivity(adName, result.adUrl, result.isNav());
                            }
                        } else if ("2".equals(result.pointType)) {
                            if (result.adUrl != null && !"".equals(result.adUrl)) {
                                String adName = "专题";
                                if (result.adName != null && result.adName.length() > 1) {
                                    adName = result.adName;
                                }
                                goToWebActivity(adName, result.adUrl, result.isNav());
                            }
                        } else if ("3".equals(result.pointType)) {
                            if (result.productId != null && result.productId.length() > 0) {
                                goToProductDetailActivity(result.productId, null);
                            }
                        } else if ("4".equals(result.pointType)) {
                            if (result.searchWords != null && !"".equals(result.searchWords)) {
                                goToSearchListFilterActivity(result.searchWords);
                            }
                        }
                    }
                }
            }
        }
    } ;

    //加载更多商品
    @Override
    public void onLoadMoreProductsSuccess(FondAndHealthNormalProBean proBean) {
        try {
            // The footer is removed before the null check, so a null response still releases the
            // load-more lock.
            mPTRListView.onRefreshComplete();

            if (footLoadingLayout != null) {
                mListView.removeFooterView(footLoadingLayout);
            }
            if (proBean == null || proBean.products == null) {
                return;
            }
            // An empty page means the end of the list. The page number goes back, and paging stops
            // until the next full refresh resets hasMorePage.
            if (proBean.products.size() == 0) {
                curPageIndex--;
                hasMorePage = false;
                showToast(R.string.refresh_last);
                setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Scrolls by the footer size over 500 ms, and by the same distance over 3000 ms
                // after a non-empty page.
                mListView.smoothScrollBy(mPTRListView.getFooterSize(), 500);
            }
            else {
                hasMorePage = true;
                ArrayList<FondAndHealthBean.FondAndHealthProducts> tmpList = proBean.products;
                for (int i = 0; i < tmpList.size();i++){
                    FondAndHealthBean.FondAndHealthProducts proItem = tmpList.get(i);
                    FondAndHealthListBean fhlb = new FondAndHealthListBean();
                    // Appended rows are added to mainList in place. notifyDataSetChanged below
                    // then makes the adapter show them.
                    fhlb.setProductData(proItem,1);
                    mainList.add(fhlb);
                }
                mAdapter.notifyDataSetChanged();
                mListView.smoothScrollBy(mPTRListView.getFooterSize(), 3000);
            }
            // Also runs for an empty page, where the size 0 differs from pageSize and schedules
            // the pull-from-start mode again.
            hasMoreData(proBean.products);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onLoadMoreProductsFailed(String errMsg) {
        try {
            // Undoes the raise made before the request, so the same page is asked for on the next
            // scroll.
            curPageIndex--;
            mPTRListView.onRefreshComplete();
            if (footLoadingLayout != null) {
                mListView.removeFooterView(footLoadingLayout);
            }
            if (errMsg != null && errMsg.length() > 1) {
                showToast(errMsg);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void hasMoreData(ArrayList<FondAndHealthBean.FondAndHealthProducts> products) {
        // Any count other than exactly pageSize triggers the mode change. For example, 20 products
        // do nothing, while 13 or 0 schedule PULL_FROM_START one second later.
        if (pageSize != products.size()){
            setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_return_top:
                //返回顶部
                if (mListView != null) {
                    // Jumps to at most row 10 first, so the smooth scroll to the top covers no
                    // more than 10 rows. For example, with row 57 at the top, the list jumps to
                    // row 10 and then animates to row 0.
                    mListView.setSelection(mListView.getFirstVisiblePosition() > 10 ? 10 : mListView.getFirstVisiblePosition());
                    mListView.smoothScrollToPosition(0);
                }
                ivReturnTop.setVisibility(View.INVISIBLE);
                break;
            // These two ids are not views of this fragment's own layout set up here. They only act
            // if a view with that id sends its clicks to this listener.
            case R.id.header_iv_brand:
                Intent intent = new Intent();
                intent.setClass(mContext, FoodActivity.class);
                startActivity(intent);
                break;
            case R.id.header_iv_effect:
                Intent intent2 = new Intent(mContext, HealthProductActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void showNetError() {
        super.showNetError();
        mPTRListView.onRefreshComplete();
        try {
            // An attached footer means a load-more request was in flight, so its page is retried.
            if (footLoadingLayout != null && mListView.getFooterViewsCount() > 0) {
                curPageIndex--;
            }
            resetRefreshState();
            // The list jumps to its last row after the error.
            mListView.setSelection(mListView.getCount() - 1);
            if (isAdded()) {
                BBGGlobalDialog.getInstance().showDialog(getActivity(), getResources().getString(R.string.network_link_error), null);
            }
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }

        // The full-screen network-error view appears only when no rows are loaded, so existing
        // content stays visible after a failed load-more.
        if (mainList == null || mainList.size() <= 0){
            showEnmpty(R.string.errorNetwork, R.drawable.empty_network, true);
        }
    }

    /**
     * Clears the empty view and removes the loading footer, which also unlocks scroll-triggered
     * paging. It then ends any pull animation.
     */
    private void resetRefreshState() {
        hideEnmpty();
        if (footLoadingLayout != null) {
            mListView.removeFooterView(footLoadingLayout);
        }
        mPTRListView.onRefreshComplete();
    }

    @Override
    public void goToWebActivity(String title, String url, boolean isNav) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isNav", isNav);
        mContext.startActivity(intent);
    }

    @Override
    public void goToProductDetailActivity(String productId, String productBn) {
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // Extras are added only for non-null ids. A banner of type "3" passes a null bn, so only
        // the product id key is set.
        if (productId != null) {
            bundle.putString("key_product_id", productId);
        }
        if (productBn != null) {
            bundle.putString("key_product_bn", productBn);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void goToSearchListFilterActivity(String searchWords) {
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        intent.putExtra("keywords", searchWords);
        mContext.startActivity(intent);
    }

    @Override
    public void addToCart(String proId) {
        try {
            // A user who is not logged in is sent to login and nothing is added. Otherwise a new
            // CartPresenter is created for each call, with a quantity of 1.
            if (!UserInfoManager.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                CartPresenter presenter = new CartPresenter(this);
                presenter.add2Cart(proId, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onCartSuccess(Cart cart) {

    }

    @Override
    public void onCartFail(String msg) {

    }

    @Override
    public void onTimeoutFail(String msg) {

    }

    @Override
    public void onAdd2CartSuccess(SimplenessCart msg) {
        try {
            showToast(R.string.add_cart_success);
            // The updated cart is broadcast through CartManager after the toast.
            CartManager.getInstance(getActivity()).sendUpdateCartBroadCast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onAdd2CartFail(String msg) {
        if (msg != null) {
            try {
                showToast(msg);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainList != null){
            // The list is cleared here as well as in onDestroyView. Only this method also releases
            // the adapter.
            mainList.clear();
        }
        if (mAdapter != null) mAdapter.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying mainList makes setUserVisibleHint reload the data when the view is created
        // again and the tab is shown.
        if (mainList != null){
            mainList.clear();
        }
    }

    @Override
    public void buyNow(String productId) {
        try {
            // Same login gate as addToCart. A logged-in user gets a direct purchase of one unit.
            if (!UserInfoManager.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                CartPresenter presenter = new CartPresenter(this);
                presenter.buyNow(productId, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
        // The settle screen opens only when the response message is exactly "OK". It is told that
        // this is a direct buy.
        if (bean != null && bean.msg.equals("OK")) {
            Intent intent = new Intent(getActivity(), SettleActivity.class);
            intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onBuyNowFail(String msg) {
        showToast(msg);
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        // Reruns the full load through message 1, the same path as the first display.
        mHandler.sendEmptyMessage(1);
        super.enmptyRefreshOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view under the name "japan" on every resume.
        BIUtils.collectPage(getActivity(),"2.0","japan");
    }
}
