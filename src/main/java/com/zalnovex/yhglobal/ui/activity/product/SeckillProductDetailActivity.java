/*
 * Hosts SeckillProductDetailFragment: initContentView reads the product and activity ids from the
 * intent, and initView hands them to the fragment before adding it, so the ids must be read first.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.fragment.product.SeckillProductDetailFragment;

public class SeckillProductDetailActivity extends BaseFragmentActivity{

	SeckillProductDetailFragment fragment;
	
	public static final String KEY_PRODUCT_ID = "key_product_id";
	
	public static final String KEY_ACTIVITY_ID = "key_activity_id";
	
	/**
	 * Empty strings are the defaults when an extra is absent.
	 */
	String productId = "";
	String actityId = "";
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_product_detail);
		
		if(getIntent().hasExtra(KEY_PRODUCT_ID)){
			productId = getIntent().getStringExtra(KEY_PRODUCT_ID);
		}
		
		if(getIntent().hasExtra(KEY_ACTIVITY_ID)){
			actityId = getIntent().getStringExtra(KEY_ACTIVITY_ID);
		}
		
		// The status bar spacer view is hidden below API level 19.
		if(Build.VERSION.SDK_INT < 19){
			findViewById(R.id.blank_view_for_status_bar).setVisibility(View.GONE);
		}

	}

	@Override
	public void initView() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

		fragment = new SeckillProductDetailFragment();
		
		fragment.init(productId,actityId);
		
		transaction.add(R.id.layout_content, fragment);
		
		// Allowing state loss lets the commit go through even after state was saved.
		transaction.commitAllowingStateLoss();
		
	}

	@Override
	public void initPresenter() {
	}
	private boolean isChangeCloseAnim = true;

	@Override
	public void finish() {
		super.finish();

		// isChangeCloseAnim is private and not changed in this class, so the slide-down animation
		// always applies.
		if(isChangeCloseAnim) {
			//切换动画
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
	}


	@Override
	public void onBackPressed() {
		// Back first closes the fragment's sliding menu when it reports open; only otherwise does
		// the activity close.
		if(fragment!=null && fragment.getSlidingmenuStatus()){
			fragment.setSlidingmenuStatus(false);
		}else {
			super.onBackPressed();
		}

	}
}
