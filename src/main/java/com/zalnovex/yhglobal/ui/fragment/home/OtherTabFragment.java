/*
 * Shows one home-page tab as a pull-to-refresh list whose first page comes from a network request
 * for the tab's tagName, or first from a cached copy kept under that tagName's MD5. The presenter
 * calls back into showMainContent, which passes the data through updateDataSetList and
 * combineData: list entries are typed by dataType and added to dataList, while carousel ads become
 * a banner header. Load-more raises curPageIndex before asking for the next product page and
 * lowers it again when the page fails or comes back empty. Scroll and touch callbacks share
 * mCusItemIndex and isShow to decide whether to show or hide the floating shortcut layout.
 */
package com.zalnovex.yhglobal.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeChildTopicBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageRecommedBaseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedAdBannerBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.mvp.homepage.OtherTabContract;
import com.zalnovex.yhglobal.mvp.homepage.OtherTabPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.MbabyListAdapter;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.PauseOnScrollListener;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.MD5;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OtherTabFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<AutoLoadListView>,
        AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener,
		View.OnTouchListener, OtherTabContract.View, ICartView, AutoLoadListView.loadMoreListener
{
	/**
	 * Type codes for getBiCollectIndex: each picks a different prefix for the analytics event
	 * string.
	 */
	private static final int BI_TYPE_ADS = 16;
	private static final int BI_TYPE_PRODUCT = 17;
	private static final int BI_TYPE_ROLLADV = 18;
	/**
	 * Passed as the save-time argument when the first-page result is put into the data cache.
	 */
	private static final int CACHE_SAVE_TIME = 300;
	/**
	 * Pixel threshold a single ACTION_MOVE step must exceed before onTouch shows or hides the
	 * floating shortcut bar.
	 */
	private static final int SCROLL_DISTANCE= 45;

	/**
	 * Passed unchanged to each new AdvertBannerView as its scale argument.
	 */
	private final float scale = 0.5466667f;

    private ImageView				imgReturnTop;
    private PullToRefreshAutoLoadListView mPTRListView;
	private AutoLoadListView 		mListView;
	
	private View					listHeadMenuView;
	private LinearLayout			innerShortcutLayout;
    private LinearLayout            adsContentView;
	private ViewStub				mStubEnmpty;
	private String					tagName;
	private String					tagIndex;
	private String					cacheFileMD5Name;
	
	private OtherTabPresenter mOtherTabPresenter;
    private MbabyListAdapter	mAdapter;
	private AdvertBannerView    mAdvBannerView;
    
    /**
     * 1-based page number: onLoadMore increments it before requesting, failures and empty pages
     * step it back, and a fresh first-page request resets it to 1.
     */
    private int curPageIndex = 1;
	private final int pageSize = 20;
    private List<HomePageRecommedBaseBean> dataList = new ArrayList<HomePageRecommedBaseBean>();

    /**
     * As declared (true), the shortcut menu is added as a second list header and onTouch is
     * registered, so the floating bar logic in onScroll and onTouch is active.
     */
    private boolean hasShortcutMenu = true;
    //-----动画------
	private boolean isShow;
	private Animation mShowAnim;
	private Animation mHiddenAnim;
	/**
	 * Time before which a further show or hide animation is skipped; set to the move time plus 500
	 * ms whenever an animation starts.
	 */
	private long mLastTime;
	private long time;
	//触碰屏幕Y坐标
	private float mLastY;
	private float mCurrY;
	//List Item Index
	private int mCusItemIndex;
	//当前动画是否在进行
	private boolean isScrolling =false;

	/**
	 * Stores both values in the arguments Bundle so onCreate can read them back after the fragment
	 * is recreated.
	 */
	public static OtherTabFragment newFragmentInstance(String tagName, String index)
	{
		OtherTabFragment mOtherTabFragment = new OtherTabFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tagName", tagName);
		bundle.putString("tagIndex", index);
		mOtherTabFragment.setArguments(bundle);
		
		return mOtherTabFragment;
	}

	/**
	 * Same as the two-argument factory but with tagIndex fixed to "1", which then prefixes
	 * moduleId values and analytics strings.
	 */
	public static OtherTabFragment newFragmentInstance(String tagName)
	{
		OtherTabFragment mOtherTabFragment = new OtherTabFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tagName", tagName);
		bundle.putString("tagIndex", "1");
		mOtherTabFragment.setArguments(bundle);
		
		return mOtherTabFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			tagIndex = bundle.getString("tagIndex");
			tagName = bundle.getString("tagName");
			// Cache key for this tab; two tabs with the same tagName would share one cache entry.
			cacheFileMD5Name = MD5.Md5(tagName);
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Drops this tab's cached result, so a cached page is only reused while this fragment
		// instance is alive.
		MyApplication.getDataCache().remove(cacheFileMD5Name);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Returns no view when there is no container to attach to.
		return container == null ? null : inflater.inflate(R.layout.fragment_home_other_tab, container, false);
	}
	
	@Override
	public void initView(View view, Bundle savedInstanceState)
	{
		imgReturnTop = (ImageView) view.findViewById(R.id.img_return_top);
		mPTRListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.lv_ptr);
		mPTRListView.setScrollingWhileRefreshingEnabled(true);
		mListView = mPTRListView.getRefreshableView();

//		设置上拉加载功能
		mListView.enableAutoLoadMore(getActivity(), this);
		
		innerShortcutLayout = (LinearLayout) view.findViewById(R.id.layout_inner_shortcut);
		// The floating shortcut layout hides its first divider; it starts hidden or shown
		// according to onScroll.
		innerShortcutLayout.findViewById(R.id.headView_divide_1).setVisibility(View.GONE);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        adsContentView = new LinearLayout(mContext);
        adsContentView.setLayoutParams(layoutParams);
        adsContentView.setOrientation(LinearLayout.VERTICAL);

		listHeadMenuView = LayoutInflater.from(mContext).inflate(R.layout.headview_shortcut_menu, null);
		// Header order matters: the ad container is list position 0 and the shortcut menu position
		// 1, which onScroll and onItemClick rely on.
		mListView.addHeaderView(adsContentView);
		if(hasShortcutMenu)
			mListView.addHeaderView(listHeadMenuView);
		mAdapter = new MbabyListAdapter(getActivity(), this, tagIndex);
		mListView.setAdapter(mAdapter);
		
		mShowAnim = AnimationUtils.loadAnimation(mContext,R.anim.slide_in_from_top);
		mHiddenAnim = AnimationUtils.loadAnimation(mContext,R.anim.slide_out_to_top);
	}
	
	@Override
	public void initPresenter()
	{
		if (mOtherTabPresenter == null)
			mOtherTabPresenter = new OtherTabPresenter(this);
		
		requestSingleTabData(false);
	}
	
	@Override
	public void initListener()
	{
		mPTRListView.setOnRefreshListener(this);
		imgReturnTop.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		// PauseOnScrollListener is given this fragment as a delegate, so onScroll below still
		// receives scroll events.
		mListView.setOnScrollListener(new PauseOnScrollListener(Fresco.getImagePipeline(), false, true, this));
		if(hasShortcutMenu){
			mListView.setOnTouchListener(this);
		}

	}
	
	/**
	 * pullReresh false shows any cached copy at once and still asks the network; true drops the
	 * cache first, so the network result is what showMainContent displays.
	 */
	private void requestSingleTabData(boolean pullReresh)
	{
		// 清空页面数据
		clearData();

		// When cached data is shown here, the cache is still non-null when the response arrives,
		// so showMainContent only re-caches that response and leaves the displayed cached list
		// unchanged.
		if (!pullReresh)
		{
			MbabyBean tabBean = (MbabyBean) MyApplication.getDataCache().getAsObject(cacheFileMD5Name);
			
			if (tabBean != null && tabBean.data != null)
			{
				updateDataSetList(tabBean);
			}
			doNetWorkRequest();
		}
		else
		{
			MyApplication.getDataCache().remove(cacheFileMD5Name);
			doNetWorkRequest();
		}
		showProgress(true, "");
		// Reset after the request is issued; the first-page request sends no pageIndex, so only
		// later load-more requests use this value.
		curPageIndex = 1;//每次请求最新数据，默认当前页数为1
	}

	private void doNetWorkRequest(){
		// Example body for tagName "baby": {"tagName":"baby","pageSize":20}, with no pageIndex.
		JsonObject jo = new JsonObject();
		jo.addProperty("tagName", tagName);
		jo.addProperty("pageSize", pageSize);
		mOtherTabPresenter.getMbabyData(jo.toString());
	}

	private void requestMorePageData(){
		// Example for the second page: {"tagName":"baby","pageIndex":2,"pageSize":20}.
		JsonObject jo = new JsonObject();
		jo.addProperty("tagName", tagName);
		jo.addProperty("pageIndex", curPageIndex);
		jo.addProperty("pageSize", pageSize);
		mOtherTabPresenter.loadMoreProductData(jo.toString());
	}

	@Override
	public void onClick(View v)
	{
        switch (v.getId())
        {
            case R.id.img_return_top:
                // The button is hidden at once; onScroll shows it again only if the list stops at
                // a non-zero first item.
                mListView.smoothScrollToPosition(0);
                imgReturnTop.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
	}

	private void clearData()
	{
		// Only the backing list is emptied here; the adapter sees the change when
		// updateDataSetList next passes dataList to it.
		if (dataList != null && !dataList.isEmpty())
			dataList.clear();
		
		// Posted so the jump to the top runs on the list's message queue after the current layout
		// work.
		mListView.post(new Runnable() {
            @Override
            public void run()
            {
                mListView.setSelection(0);
            }
        });
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<AutoLoadListView> refreshView)
	{
		requestSingleTabData(true);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView){}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Positions count header views, so they are subtracted to get the adapter index; a tap on
		// a header gives a negative index and is ignored.
		final int headViewCount = mListView.getHeaderViewsCount();
		final int index = position - headViewCount;
		if (index < 0)
			return;
		// Only adapter view type 1 (single-image ads) reacts here; other item types are handled by
		// the adapter itself.
		final int type = mAdapter.getItemViewType(index);
		switch (type)
		{
			case 1:
				HomeRecommedAdBannerBean aditem = (HomeRecommedAdBannerBean) mAdapter.getItem(index);
				mAdapter.gotoIntent(aditem.pointType, aditem.adUrl, aditem.adName,
						aditem.searchWords, null, null, false, "1".equals(aditem.isNav));
				// The event suffix uses the raw list position, not the adapter index: tagIndex "2"
				// and position 3 give "7.23.1.3.0.0".
				BIUtils.collectEvent(mContext, getBiCollectIndex(tagName, BI_TYPE_ADS) + position + ".0.0");
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{


		// The back-to-top button shows whenever the list is scrolled past its first row, the ad
		// header.
		if (firstVisibleItem == 0)
            imgReturnTop.setVisibility(View.INVISIBLE);
		else
            imgReturnTop.setVisibility(View.VISIBLE);
		mCusItemIndex = firstVisibleItem;
		// Position 0 means the in-list shortcut menu is still below the top, so the floating copy
		// is hidden; at position 1 the menu is scrolling off, so the floating copy is shown in its
		// place.
		if(hasShortcutMenu){
			if(firstVisibleItem == 0){
				innerShortcutLayout.setVisibility(View.GONE);
				isShow = false;
			}

			if(firstVisibleItem == 1){
				innerShortcutLayout.setVisibility(View.VISIBLE);
				isShow = true;
			}
		}


	}
	@Override
	public void addToCart(String proId)
	{
		// 判断是否登陆了
		if (!UserInfoManager.getInstance().isLogin())
		{
			// Without a login the cart request is not sent at all; the user is sent to the login
			// screen instead.
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		else
			new CartPresenter(this).add2Cart(proId, 1);
	}


	@Override
	public void buyNow(String productId)
	{
        // Same login gate as addToCart; the result comes back in onBuyNowSuccess or onBuyNowFail.
        if (!UserInfoManager.getInstance().isLogin())
        {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        else
            new CartPresenter(this).buyNow(productId, 1);
	}
	
	/**
	 * @param isNav (是否加载导航头)
	 */
	@Override
	public void goToWebActivity(String title, String url, boolean isNav)
	{
		// Started from mContext rather than the fragment, so no result is delivered back here.
		Intent intent = new Intent(mContext, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("isNav", isNav);
		mContext.startActivity(intent);
	}

	@Override
	public void goToProductDetailActivity(String productId, String productBn)
	{
		Intent intent = new Intent(mContext, ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		// Only non-null identifiers are put in the extras, so the detail screen can tell which of
		// id or bn it was given.
		if (productId != null)
			bundle.putString("key_product_id", productId);
		if (productBn != null)
			bundle.putString("key_product_bn", productBn);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	public void goToSearchListFilterActivity(String searchWords)
	{
		Intent intent = new Intent(mContext, SearchListFilterActivity.class);
		intent.putExtra("keywords", searchWords);
		mContext.startActivity(intent);
	}
	
	AdvertRallBack advertRallBack = new AdvertRallBack()
	{
		@Override
		public void clickItem(Object ad, int position)
		{
			// Handles clicks on the carousel built by setListViewHeaderView; the analytics event
			// is recorded before any navigation.
			if (ad instanceof AdvertResult)
			{
				BIUtils.collectEvent(mContext, getBiCollectIndex(tagName, BI_TYPE_ROLLADV) + position + ".0.0");
				AdvertResult result = (AdvertResult) ad;
				// Seckill ads go to the seckill detail screen and skip the pointType handling
				// below.
				if(result.secKill){
					IntentUtils.intentSeckillProductDetailActivity(mContext,
							result.productId, result.activityId);
					return;
				}
				// Types "1" and "2" both open the web page, "3" opens product detail and "4" opens
				// search; any other value, or a missing target field, does nothing.
				if (result.pointType != null)
				{
					if ("1".equals(result.pointType))
					{
						// adUrl+isNav
						if (result.adUrl != null && !"".equals(result.adUrl))
						{
							// Default title; adName replaces it only when longer than one
							// character.
							String title = "专题";
							if (result.adName != null && result.adName.length() > 1)
								title = result.adName;
							goToWebActivity(title, result.adUrl,result.isNav());
						}
					}
					else if ("2".equals(result.pointType))
					{
						// adUrl+isNav
						if (result.adUrl != null && !"".equals(result.adUrl))
						{
							String title = "专题";
							if (result.adName != null && result.adName.length() > 1)
								title = result.adName;
							goToWebActivity(title, result.adUrl,result.isNav());
						}
					}
					else if ("3".equals(result.pointType))
					{
						// Navigation needs a non-empty productId, which combineData fills from the
						// carousel item's id or productId.
						if (result.productId != null && result.productId.length() > 0)
							goToProductDetailActivity(result.productId, null);
					}
					else if ("4".equals(result.pointType))
					{
						if (result.searchWords != null && !"".equals(result.searchWords))
							goToSearchListFilterActivity(result.searchWords);
					}
				}
			}
		}
	};
	
	/**
	 * 合并数据
	 * **/
	private void combineData(ArrayList<MbabyBean.MbabyChars> carouselAdList, // 轮播图
			ArrayList<HomeRecommedAdBannerBean> singleAdList, // 单图广告
			ArrayList<HomeRecommedProductBean> productList, // 商品列表
			ArrayList<MbabyBean.MbabyTwoAds> twoAdsList, // 双图广告
			ArrayList<HomeChildTopicBean> 	childTopicAdList, // 头条多图
			ArrayList<MbabyBean.Configures> childConfiguresAdList // 入口
			)
	{
		// Entries are appended in a fixed order: entrance (5), two-image ads (2), single ads (1),
		// topic images (4), then products (3); carousel ads go to the header rather than dataList.
		if(childConfiguresAdList != null && childConfiguresAdList.size() > 0){
			// dataType == 5 入口
			HomeRecommedProductBean entrance = new HomeRecommedProductBean();
			entrance.configures =  new ArrayList<MbabyBean.Configures>();
			entrance.dataType = 5;
			entrance.configures.addAll(0, childConfiguresAdList);
			dataList.add(entrance);
		}
        // Only the first two-image ad shows the floor title and is marked as the top of its group.
        if (twoAdsList != null && twoAdsList.size() > 0)
        {
            // dataType == 2 双图广告
            twoAdsList.get(0).isShowFloorName = true;
            twoAdsList.get(0).floorName = "热门活动";
            twoAdsList.get(0).isTop = true;
            for (MbabyBean.MbabyTwoAds item : twoAdsList)
            	item.dataType = 2;
            dataList.addAll(twoAdsList);
        }
		// moduleId joins tagIndex and a section digit: tagIndex "2" gives "23" here, "28" for
		// topic images and "25" for products.
		if(singleAdList != null && singleAdList.size() > 0){
			//dataType == 1  单图广告
			singleAdList.get(0).isShowFloorName = false;
			singleAdList.get(0).floorName = "热门活动";
			singleAdList.get(0).isTop = true;
			for(int i = 0; i < singleAdList.size(); i++){
				HomeRecommedAdBannerBean item = singleAdList.get(i);
				item.index = i;
				item.dataType = 1;
				item.moduleId = tagIndex + "3";
			}
			dataList.addAll(singleAdList);
		}

		//dataType == 4 头条多图
		if(childTopicAdList != null && childTopicAdList.size() > 0){

			// The topic group is marked as a top item only when two-image ads came before it.
			if(twoAdsList != null && twoAdsList.size() > 0){
				childTopicAdList.get(0).isShowFloorName = false;
				childTopicAdList.get(0).floorName = "热门活动";
				childTopicAdList.get(0).isTop = true;
			}

            for (int i = 0; i < childTopicAdList.size(); i++)
            {
                HomeChildTopicBean item = childTopicAdList.get(i);
                item.dataType = 4;
                item.index = i;
                item.moduleId = tagIndex + "8";
            }
			dataList.addAll(childTopicAdList);
		}
		
		// Product indexes start at 0 for the first page; onGetMbabyProductDataSuccess continues
		// them for later pages.
		if (productList != null && productList.size() > 0)
		{
			productList.get(0).isTop = true;
			productList.get(0).isShowFloorName = true;
			productList.get(0).floorName = mContext.getString(R.string.normal_product_name);
			for (int i = 0; i < productList.size(); i++)
			{
				HomeRecommedProductBean item = productList.get(i);
				item.dataType = 3;
				item.index = i;
				item.moduleId = tagIndex + "5";
			}
			
			dataList.addAll(productList);
		}
		
		// Each carousel item is copied into an AdvertResult, the type the banner view and
		// advertRallBack use.
		if (carouselAdList != null && carouselAdList.size() > 0)
		{
			ArrayList<AdvertResult> advertResults = new ArrayList<AdvertResult>();
			for (MbabyBean.MbabyChars adv : carouselAdList)
			{
				AdvertResult advResult = new AdvertResult();
				advResult.setImage(adv.adImg);
				// adUrl and id are copied only when longer than two characters, adName only when
				// longer than one.
				if (adv.adUrl != null && adv.adUrl.length() > 2)
					advResult.adUrl = adv.adUrl;
				if (adv.id != null && adv.id.length() > 2)
					advResult.productId = adv.id;
				if (adv.adName != null && adv.adName.length() > 1)
					advResult.adName = adv.adName;
				if (adv.pointType != null)
					advResult.pointType = adv.pointType;
				
				if (adv.searchWords != null)
					advResult.searchWords = adv.searchWords;
				
				// A non-empty productId overrides the value taken from id above.
				if (!Utils.isNull(adv.productId))
					advResult.productId = adv.productId;
				
				// isNav is true only for the string "1"; any other non-empty value gives false.
				if (!Utils.isNull(adv.isNav))
					advResult.isNav = "1".equals(adv.isNav) ? true : false;

				if(!Utils.isNull(adv.secKill)){
					advResult.secKill = adv.secKill;
				}

				if(!Utils.isNull(adv.activityId)){
					advResult.activityId = adv.activityId;
				}

				advertResults.add(advResult);
			}
			
			// Rebuilds the banner only when carousel ads exist; otherwise an earlier banner stays
			// in the header.
			setListViewHeaderView(advertResults);
		}
	}

	private void setListViewHeaderView(ArrayList<AdvertResult> advList)
	{

		// The previous banner is destroyed before being replaced, since each refresh creates a new
		// one.
		if (mAdvBannerView != null)
			mAdvBannerView.destroy();

		mAdvBannerView = new AdvertBannerView(mContext, advList, advertRallBack, scale, 0, true);

		// The header keeps its old content if the new banner yields no view.
		if (mAdvBannerView.getView() != null)
		{
			adsContentView.removeAllViews();
            adsContentView.addView(mAdvBannerView.getView());
		}

		// Without the shortcut menu a 5 dp spacer is added below the banner.
		if(!hasShortcutMenu){
			LinearLayout v = new LinearLayout(mContext);
			v.setBackgroundColor(0xf0f0ed);
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 5)));
			adsContentView.addView(v, 1);
		}



	}

	/**
	 * 解析和设置数据
	 * 
	 * @param mbabyBean
	 */
	private void updateDataSetList(MbabyBean mbabyBean)
	{
		// Used for both cached and network data; combineData appends to dataList, so callers clear
		// it first via clearData.
		if (mbabyBean != null && mbabyBean.data != null)
		{
			ArrayList<MbabyBean.MbabyChars> carouselAdList = mbabyBean.data.chars; // 轮播图
			ArrayList<HomeRecommedAdBannerBean> singleAdList = mbabyBean.data.ads; // 单图广告
			ArrayList<HomeRecommedProductBean> productList = mbabyBean.data.products; // 商品列表
			ArrayList<MbabyBean.MbabyTwoAds> twoAdsList = mbabyBean.data.twoAds; // 双图广告
			ArrayList<HomeChildTopicBean> 	childTopicAdList = mbabyBean.data.adsMulti; // 头条多图
			ArrayList<MbabyBean.Configures> configuresList = mbabyBean.data.configures; // 入口
			
			combineData(carouselAdList, singleAdList, productList, twoAdsList, childTopicAdList, configuresList);
			mAdapter.updateDataSetList(dataList);

			// A full first page of 20 products marks more pages as available; fewer leaves
			// load-more without that signal.
			if (productList != null && productList.size() == pageSize)
				mListView.updateHasMore(true);
		}
	}

	@Override
	public void onGetMbabyProductDataSuccess(MbabyBean.MbabyProductBean mbabyProductBean)
	{
		// Handles load-more pages; a null body or null list leaves the load-more state untouched.
		if (mbabyProductBean != null && mbabyProductBean.dataList != null)
		{
			// An empty page steps curPageIndex back so the next attempt asks for the same page
			// again.
			if (mbabyProductBean.dataList.size() == 0)
			{
				curPageIndex--;// 返回数据为空时，不加载更多。
				onLoadMoreFinish();
				mListView.loadMoreOnFinish();// 加载数据完毕
			}
			else
			{
				ArrayList<HomeRecommedProductBean> productList = mbabyProductBean.dataList; // 商品列表
				int productSize = productList.size();
				// Continues product numbering across pages: page 2 gives startIndex (2 - 1) * 20 =
				// 20, so items get indexes 20 to 39.
				int startIndex = (curPageIndex - 1) * pageSize;
				for (int i = 0; i < productList.size(); i++)
				{
					HomeRecommedProductBean item = productList.get(i);
					item.dataType = 3;
					item.index = i + startIndex;
					item.moduleId = tagIndex + "5";
					dataList.add(item);
				}

				mAdapter.updateDataSetList(dataList);
				// A short page is taken as the last one; a full page of 20 keeps load-more
				// enabled.
				if (productSize < pageSize)
				{
					onLoadMoreFinish();
				}
				else
				{
					onLoadMoreSuccessWithMore();
				}
			}
		}
	}

	@Override
	public void onGetMbabyProductDataFailed(String errMsg)
	{
		// Rolls back the page number raised in onLoadMore so a retry asks for the same page; this
		// never takes curPageIndex below 1.
		if (curPageIndex > 1)
		{
			onLoadMoreFail();
			curPageIndex--;
		}
	}

	private void resetRefreshState()
	{
		hideEnmpty();
		mPTRListView.onRefreshComplete(); // 刷新停止
	}

	/**
	 * 获取不同模块的採點位置
	 * */
	private String getBiCollectIndex(String tagName, int type)
	{
		// Unknown types return an empty prefix. With tagIndex "2", ads give "7.23.1.", products
		// "4.25.1." and carousel ads "7.21.1."; callers append the position and ".0.0".
		String index = "";
		switch (type)
		{
			case BI_TYPE_ADS:
				index = "7." + tagIndex + "3." + "1.";
				break;
			case BI_TYPE_PRODUCT:
				index = "4." + tagIndex + "5." + "1.";
				break;
			case BI_TYPE_ROLLADV:
				index = "7." + tagIndex + "1." + "1.";
				break;
		}
		return index;
	}

	@Override
	public void onLoadMore()
	{
		// The page number is raised before the request; the success and failure callbacks undo it
		// on empty or failed pages.
		curPageIndex++;
		requestMorePageData();
	}

	@Override
	public void onLoadMoreFinish()
	{
		mListView.loadMoreOnFinish();// 加载数据完毕
	}

	@Override
	public void onLoadMoreFail()
	{
		mListView.loadMoreOnFail();// 加载数据失败
	}

	@Override
	public void onLoadMoreSuccessWithMore()
	{
		mListView.loadMoreOnSuccessWithMore();// 重置状态
	}

	@Override
	public void showLoading(boolean pullToRefresh)
	{
	}

	@Override
	public void showMainContent(MbabyBean mbabyBean)
	{
		hideProgress();
		resetRefreshState();
		if (mbabyBean != null && mbabyBean.data != null)
		{
			// Updates the list only when no cached copy was already shown; either way the new
			// result replaces the cache entry.
			if (MyApplication.getDataCache().getAsObject(cacheFileMD5Name) == null)
				updateDataSetList(mbabyBean);
			MyApplication.getDataCache().put(cacheFileMD5Name, mbabyBean, CACHE_SAVE_TIME);
		}
	}

	@Override
	public void showNetError(Throwable e, boolean pullToRefresh)
	{
		hideProgress();
		resetRefreshState();
		// Only network errors show the empty view with its refresh button; response errors just
		// stop the loading indicators.
		showEnmpty(R.string.network_link_error, R.drawable.empty_network, true);
	}

	@Override
	public void showResponseError(Throwable e, boolean pullToRefresh)
	{
		hideProgress();
		resetRefreshState();
	}

	@Override
	public void onCartSuccess(Cart msg)
	{

	}

	@Override
	public void onBuyNowSuccess(ResponseBean msg)
	{
        // 请求数據成功
        if (msg != null)
        {
            // Opens the settlement screen in direct-buy mode only when the response message is
            // exactly "OK".
            if (msg.msg.equals("OK"))
            {
                // 跳轉結算中心
                Intent intent = new Intent(getActivity(), SettleActivity.class);
                intent.putExtra(SettleActivity.BUY_TYPE, "direct");
                getActivity().startActivity(intent);
            }
        }
	}

	@Override
	public void onBuyNowFail(String msg)
	{

	}

	@Override
	public void onCartFail(String msg)
	{
		showToast(msg);
	}

	@Override
	public void onTimeoutFail(String msg)
	{

	}

	@Override
	public void onAdd2CartSuccess(SimplenessCart msg)
	{
		showToast(R.string.add_cart_success); // 提示添加到購物車
		CartManager.getInstance(getActivity()).sendUpdateCartBroadCast(msg);
	}

	@Override
	public void onAdd2CartFail(String msg)
	{
		showToast(msg);
	}


	@Override public boolean onTouch(View v, MotionEvent event)
	{
		// Always returns false so the list still receives each event and scrolls normally.
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				//获取当前Y轴坐标
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// During an animation, moves are ignored until 500 ms after it started.
				time = System.currentTimeMillis();
				//当前动画在进行中则不需要执行动画
				if(isScrolling && mLastTime > time){break;}
				mCurrY = event.getY();
				// Touch toggling only applies once the first visible item is past position 2;
				// nearer the top onScroll controls the bar.
				if(mCusItemIndex > 2){
					// mLastY is updated on every move, so dest is the change since the previous
					// move event, not since the touch began.
					float dest = mCurrY - mLastY;
					// Dragging down by more than 45 px shows the bar, dragging up by more than 45
					// px hides it; isShow stops the same animation from restarting.
					if(dest > SCROLL_DISTANCE){
						if(!isShow){
							innerShortcutLayout.startAnimation(mShowAnim);
							innerShortcutLayout.setVisibility(View.VISIBLE);
							isShow = true;
							isScrolling = true;
							mLastTime = time + 500;
						}
					}else if(dest < -SCROLL_DISTANCE){
						if(isShow){
							innerShortcutLayout.startAnimation(mHiddenAnim);
							innerShortcutLayout.setVisibility(View.GONE);
							isShow = false;
							isScrolling = true;
							mLastTime = time + 500;
						}
					}
				}
				mLastY = mCurrY;
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return false;
	}

	@Override
	protected void showEnmpty(int showTxt, int imgRes, boolean isShowRereshBtn)
	{
		// The stub is inflated on first use only, since a ViewStub can be inflated just once;
		// later calls reuse mEmptyLayout.
		if (mStubEnmpty == null)
		{
			// Without its own view (already destroyed) this tab has nothing to show.
			if (getView() == null)
				return;
			// Sets the base class's mEmptyLayout so super.showEnmpty has a layout to show.
			mStubEnmpty = (ViewStub) getView().findViewById(R.id.stub_empty_othertab);
			mEmptyLayout = (EmptyLayout) mStubEnmpty.inflate().findViewById(R.id.enmpty_layout);
		}
		super.showEnmpty(showTxt, imgRes, isShowRereshBtn);
	}

	@Override
	public void enmptyRefreshOnClick(View v)
	{
		// Retries through the normal path, so any cached copy is shown again while the network
		// request runs.
		requestSingleTabData(false);
	}
	/**
	 * Click listener that records an analytics event and page view, then opens a web page with no
	 * navigation header.
	 */
	class GoWebActivityClickListener implements View.OnClickListener
	{
		String					title;
		String					url;
		String					bpm;

		public GoWebActivityClickListener(int titleResId, String url, String bpm)
		{
			// Title and URL are resolved once, when the listener is created, not on each click.
			this.title = getString(titleResId);
			this.url = Utils.getSystemParams(url);
			this.bpm = bpm;
		}

		@Override
		public void onClick(View v)
		{
			BIUtils.collectEvent(getActivity(), bpm);
			BIUtils.collectPage(getActivity(), "", url);
			goToWebActivity(title, url, false);
		}
	}


	/**
	 * Click listener that records an analytics event and then opens the given activity.
	 */
	class GoNativeActivityClickListener implements View.OnClickListener
	{
		Class<? extends Activity> clazz;
		String					  bpm;
		String					  extraValue;

		public GoNativeActivityClickListener(Class<? extends Activity> clazz, String bpm, String extra)
		{
			this.clazz = clazz;
			this.bpm = bpm;
			this.extraValue = extra;

		}

		@Override
		public void onClick(View v)
		{
			BIUtils.collectEvent(getActivity(), bpm);
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, clazz);
			// The extra string is passed under the key "name".
			mIntent.putExtra("name",extraValue);
			startActivity(mIntent);
		}
	}
}
