/*
 * Shows a product list built from search criteria in the launching intent: category, keywords,
 * shop, brand, params, marketing activity or coupon. It logs one BI page view for the first
 * criterion present, then passes the non-null criteria in a Bundle to a SearchListFilterFragment
 * placed in R.id.content. initView relies on the fields that initContentView fills. Product
 * details and per-shop lists are stacked on top as back-stack entries, and onBackPressed closes
 * any open menu in those fragments before it pops a screen.
 */
package com.zalnovex.yhglobal.ui.activity.finding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.fragment.finding.SearchListFilterFragment;
import com.zalnovex.yhglobal.ui.fragment.product.ProductDetailFragment;
import com.zalnovex.yhglobal.ui.iview.IProductToSearchListListener;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;

public class SearchListFilterActivity extends BaseFragmentActivity implements
		IProductToSearchListListener {
	public static final String BRAND_ID = "brandIds";
	private String brandId = null;
	public static final String COUPON_CODE = "couponCode";
	private String couponCode = null;
	public static final String COUPON_NAME = "couponName";
	private String couponName = null;
	private SearchListFilterFragment listFilterFragment;
	private static final String SEARCH_LIST_FILTER_ACTIVITY = "SearchListFilterActivity";
	ProductDetailFragment detailFragment;
	private boolean isBrands = false;
	private String shopId;
	public static final String MARKETING_ID = "marketingId";
	public static final String MARKETING_NAME = "marketingName";
	private String marketingId;
	private String marketingName;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_search_listfilter);

		// Category, keywords, shop, params and isBrands are read with literal keys, while brand,
		// marketing and coupon use the public constants, so callers must pass exactly these
		// strings.
		selCatId = getIntent().getStringExtra("Category");
		keywords = getIntent().getStringExtra("keywords");
		shopId = getIntent().getStringExtra("shopId");
		brandId = getIntent().getStringExtra(BRAND_ID);
		params = getIntent().getStringExtra("params");
		isBrands = getIntent().getBooleanExtra("isBrands", false);
		marketingId = getIntent().getStringExtra(MARKETING_ID);
		marketingName = getIntent().getStringExtra(MARKETING_NAME);
		couponCode = getIntent().getStringExtra(COUPON_CODE);
		couponName = getIntent().getStringExtra(COUPON_NAME);
		Log.i("SearchListFilterAc", "marketingId:" + marketingId);
		Log.i("SearchListFilterAc", "marketingName:" + marketingName);
		//bi埋点
		if(!Utils.isNull(selCatId)) {
			BIUtils.collectPage(this, "2.2", "category." + selCatId);
		}else if(!Utils.isNull(keywords)) {
			BIUtils.collectPage(this, "2.2", "search." + keywords);
		}else if(!Utils.isNull(brandId)) {
			BIUtils.collectPage(this, "2.2", "brand." + brandId);
		}else if(!Utils.isNull(shopId)) {
			BIUtils.collectPage(this, "2.2", "shopId." + shopId);
		}else if(!Utils.isNull(params)) {
			BIUtils.collectPage(this, "2.2", "params." + params);
		}
	}


	@Override
	public void initView() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (listFilterFragment == null) {
			listFilterFragment = new SearchListFilterFragment();
		}
		Bundle bundle = new Bundle();
		if (brandId != null) {
			bundle.putString(BRAND_ID, brandId);
		}
		// isBrands reaches the fragment through a setter rather than the Bundle, so it is not part
		// of the fragment arguments.
		listFilterFragment.setIsBrands(isBrands);
		if (selCatId != null) {
			bundle.putString("Category", selCatId);
		}
		if (keywords != null) {
			bundle.putSerializable("keywords", keywords);
		}
		if (shopId != null) {
			bundle.putSerializable("shopId", shopId);
		}
		if (params != null) {
			bundle.putSerializable("params", params);
		}
		// marketingName is forwarded only together with a non-null marketingId, and the coupon
		// pair only when the code is non-empty, so an empty coupon code is dropped while other
		// empty strings pass through.
		if(marketingId != null) {
			bundle.putSerializable(MARKETING_ID, marketingId);
			bundle.putSerializable(MARKETING_NAME, marketingName);
		}
		if(!TextUtils.isEmpty(couponCode)) {
			bundle.putString(COUPON_CODE, couponCode);
			bundle.putString(COUPON_NAME, couponName);
		}
		listFilterFragment.setArguments(bundle);
		ft.replace(R.id.content, listFilterFragment);
		ft.commit();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only keywords are taken from the new intent; every other criterion keeps the value read
		// from the intent that created the activity.
		if(listFilterFragment != null) {
			String keywords = intent.getStringExtra("keywords");
			listFilterFragment.refreshData(keywords);
		}
	}
	@Override
	public void initPresenter() {
	}

	/**
	 * Takes the window coordinates of the tapped view and the top of its parent, for example view
	 * at (40, 600) and parent top 120 giving startX 40, startY 600, titleHight 120, and passes
	 * them with both widths to the detail fragment. The fragment is added over the list rather
	 * than replacing it, so Back reveals the list unchanged.
	 */
	public void toDetailActivity(String productId,View parent,View v,String imgUrl) {
		int[] loaction = new int[2];
		//通过控件的getLocationInWindow(loaction)获取在屏幕中的坐标
		v.getLocationInWindow(loaction);
		int startX = loaction[0];//控件在屏幕X轴中的坐标
		int startY = loaction[1];//控件在屏幕Y轴中的坐标
		int viewWidth = v.getWidth();//控件宽度

		int[] parentLoaction=new int[2];
		parent.getLocationInWindow(parentLoaction);
		int width=parent.getWidth();

		int titleHight=parentLoaction[1];

		// Only the most recently opened detail fragment is kept here, and onBackPressed checks its
		// menu.
		detailFragment = new ProductDetailFragment();
		detailFragment.init(productId,imgUrl,startX,startY,titleHight,viewWidth,width);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.add(R.id.content, detailFragment, SEARCH_LIST_FILTER_ACTIVITY);
		ft.addToBackStack(SEARCH_LIST_FILTER_ACTIVITY);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void toSearchListListener(String shopId) {
		// A new list fragment is added for each shop, with tag and back-stack name
		// "SearchListFilterFragment" plus the shop id; a null id gives no arguments and the name
		// suffix "null".
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		SearchListFilterFragment searchListFilterFragment = new SearchListFilterFragment();
		if (shopId != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("shopId",shopId);
			searchListFilterFragment.setArguments(bundle);
		}
		ft.add(R.id.content, searchListFilterFragment, "SearchListFilterFragment"+shopId);
		ft.addToBackStack("SearchListFilterFragment"+shopId);
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		// 分类页面按返回键菜单显示隐藏
		if(listFilterFragment != null && listFilterFragment.getMenuStatus()) {
			listFilterFragment.toggle();
			return;
		}
		
		// 商品页面按返回键菜单显示隐藏
		if (detailFragment != null && detailFragment.getSlidingmenuStatus()) {
			detailFragment.setSlidingmenuStatus(false);
			return;
		}
		try {
			// The back-stack count is used as an index into the fragment list: with the base list
			// at index 0 and one added fragment per entry, a count of 2 selects the second added
			// fragment. An out-of-range index throws, and the catch falls back to default Back
			// handling.
			int position = getSupportFragmentManager().getBackStackEntryCount();
			Fragment mCurrentFragment = (Fragment) getSupportFragmentManager().getFragments().get(position);
			if(mCurrentFragment != null && mCurrentFragment instanceof SearchListFilterFragment) {
				SearchListFilterFragment searchListFilterFragment = (SearchListFilterFragment) mCurrentFragment;
				if (searchListFilterFragment.getMenuStatus()) {
					searchListFilterFragment.toggle();
				} else {
					super.onBackPressed();
				}
			} else if(mCurrentFragment != null && mCurrentFragment instanceof ProductDetailFragment) {
				ProductDetailFragment productDetailFragment = (ProductDetailFragment) mCurrentFragment;
				if (productDetailFragment.getSlidingmenuStatus()) {
					productDetailFragment.setSlidingmenuStatus(false);
				} else {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.onBackPressed();
		}
	}
	
	// 分类
	private String selCatId;
	// 关键字
	private String keywords;
	/**
	 * Raw "params" extra, forwarded unchanged to the fragment and logged as "params." plus its
	 * value.
	 */
	private String params;
}
