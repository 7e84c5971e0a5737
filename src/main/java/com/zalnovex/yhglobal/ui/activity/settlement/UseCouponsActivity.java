/*
 * Lets the user apply a listed or typed coupon, or drop the coupon, for one shop's settlement.
 * initPresenter fetches the coupons for shopId and buyType, and getCouponsSuccess builds the
 * expandable list: an available group with the coupon now in use moved to the front, then an
 * unavailable group. Tapping a listed coupon or sending a typed code calls useCoupons, and the
 * not-use row calls notUseCoupons. Either success returns the updated SettleAccountsBean with
 * RESULT_OK and finishes, while failures show the server's message as a toast.
 */
package com.zalnovex.yhglobal.ui.activity.settlement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhglobal.manager.presenter.AnHaoPresenter;
import com.zalnovex.yhglobal.manager.presenter.GetCouponsPresenter;
import com.zalnovex.yhglobal.manager.presenter.UseCouponsPresenter;
import com.zalnovex.yhglobal.ui.activity.settlement.adapter.AdapterCouponList;
import com.zalnovex.yhglobal.ui.iview.settlement.IGetCouponsView;
import com.zalnovex.yhglobal.ui.iview.settlement.IUseCouponsView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用优惠券
 *
 */
public class UseCouponsActivity extends BaseActivity implements View.OnClickListener ,IUseCouponsView ,IGetCouponsView{

	private Context mContext;
	private ExpandableListView listview_use_coupons;
	private EditText edit_use_coupons;
	private Button btn_use_coupons_send;
	private RelativeLayout not_use_coupon;
	private AdapterCouponList mAdapterCouponList;
	private LinearLayout enmpty_layout_txt;
	AnHaoPresenter mAnhaoPresenter;
	/**
	 * Default code; the send button replaces it with the trimmed text the user typed before it is
	 * sent.
	 */
	private String code = "CL3392BB00027C0A87";
	/**
	 * Overwritten with the "buyType" intent extra in initContentView.
	 */
	private String buyType = "buyType";
	/**
	 * Sent unchanged as the coupon type on every useCoupons call.
	 */
	private String couponType = "in";
	private String source = "android";
	private String shopId = "";
	
	/**
	 * Parallel to couponGroupList: index i holds the coupons of group i.
	 */
	private List<List<GetCouponBean.Items>> couponItemList = new ArrayList<>();
	private List<String> couponGroupList = new ArrayList<>();
	private UseCouponsPresenter mUseCouponsPresenter;
	private GetCouponsPresenter mGetCouponsPresenter;
	/**
	 * The coupon already applied, taken from the "useCoupon" extra; the adapter receives it and
	 * the list moves it to the front of the available group.
	 */
	private SettleAccountsBean.Coupon mCoupon;
	/**
	 * Result extra keys: the flag is always true on success, and the result holds the recalculated
	 * settlement bean.
	 */
	public static final String USECOUPONS_FLAG = "usecoupons_flag";
	public static final String USECOUPONS_RESULT = "usecoupons_result";
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_use_coupons);
		mContext = this;
		shopId = getIntent().getStringExtra("shopId");
		this.mCoupon = (SettleAccountsBean.Coupon) getIntent().getSerializableExtra("useCoupon");
		buyType   = getIntent().getStringExtra("buyType");
		listview_use_coupons = (ExpandableListView) findViewById(R.id.listview_use_coupons);
		enmpty_layout_txt = (LinearLayout) findViewById(R.id.enmpty_layout_txt);
		edit_use_coupons = (EditText) findViewById(R.id.edit_use_coupons);
		btn_use_coupons_send = (Button) findViewById(R.id.btn_use_coupons_send);
		not_use_coupon = (RelativeLayout) findViewById(R.id.not_use_coupon);
		mAdapterCouponList = new AdapterCouponList(mContext, couponGroupList,
				couponItemList);
		mAdapterCouponList.setCoupon(mCoupon);
		listview_use_coupons.setGroupIndicator(null);
		// Returning true consumes group clicks, so groups cannot be collapsed by tapping;
		// getCouponsSuccess expands every group itself.
		listview_use_coupons.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		listview_use_coupons.setAdapter(mAdapterCouponList);
		
		btn_use_coupons_send.setOnClickListener(this);
		not_use_coupon.setOnClickListener(this);
		listview_use_coupons.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// Applies the tapped coupon's code with the same shop, buy type, coupon type and
				// source as a typed code; returning false leaves the list's default click handling
				// in place.
				if(couponItemList!=null&&couponItemList.get(groupPosition)!=null&&couponItemList.get(groupPosition).size()>childPosition-1){
					GetCouponBean.Items d = couponItemList.get(groupPosition).get(childPosition);
					if(d!=null){
						mUseCouponsPresenter.useCoupons(d.code,shopId,buyType,couponType,source);
					}
					
				}
				
				
				return false;
			}
		});

	}

	@Override
	public void initView() {
		setTitle("使用优惠券", R.drawable.titile_bar_left_icon, "", R.color.white,
				R.color.color_2, R.color.red);
	}

	@Override
	public void initPresenter() {
		mUseCouponsPresenter = new UseCouponsPresenter(this);
		mGetCouponsPresenter = new GetCouponsPresenter(this);
		initData();
	}
	
	/**
	 * Also re-run by the retry button of the network-error dialog.
	 */
	private void initData(){
		showProgress(true, "");
		mGetCouponsPresenter.getCoupons(shopId,buyType,source);
	}
	
	@Override
	public void onClick(View v) {
		if (v == btn_use_coupons_send) {
			// Empty input only shows a toast and sends no request.
			if(edit_use_coupons.getText()==null||Utils.isNull(edit_use_coupons.getText().toString())){
				showToast(R.string.sale_code_is_null);
			}else{
				code = edit_use_coupons.getText().toString().trim();
				showProgress(true, "");
				mUseCouponsPresenter.useCoupons(code,shopId,buyType,couponType,source);	
			}
		}else{
			// Besides the send button, only not_use_coupon has this listener, so this branch asks
			// the server to settle without any coupon.
			showProgress(true, "");
			mUseCouponsPresenter.notUseCoupons(shopId,buyType,source);
		}
	} 

	@Override
	public void useCouponsSuccess(SettleAccountsBean settleAccountsData) {
		try {
			hideProgress();
			showToast(R.string.coupon_user_success);
			Intent intent = new Intent();
			// Hands the recalculated settlement back to the activity that started this one for a
			// result.
			intent.putExtra(USECOUPONS_FLAG, true);
			intent.putExtra(USECOUPONS_RESULT, settleAccountsData);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void useCouponsFailure(String result) {
		try {
			hideProgress();
			Toast.makeText(mContext,result, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void getCouponsSuccess(GetCouponBean.Data dataList) {
		
		try {
			
			hideProgress();
			if(mAdapterCouponList!=null){
				// The available group is added first, so when it exists it is group 0 and the
				// unavailable group follows it.
				couponItemList = new ArrayList<List<GetCouponBean.Items>>();
				if(!Utils.isNull(dataList.availableItems)&&dataList.availableItems.size()>0){
					
					List<GetCouponBean.Items> availableItems = dataList.availableItems;
					List<GetCouponBean.Items> tempAvailableItems = new ArrayList<>();
					// Example: with available coupons A, B, C and B already in use, the group
					// becomes B, A, C.
					for(GetCouponBean.Items availableItem : availableItems){
						
						// the coupon currently in use is listed first
						if(mCoupon!=null && mCoupon.code!= null&&mCoupon.code.equals(availableItem.code)){
							tempAvailableItems.add(0, availableItem);
						}else{
							tempAvailableItems.add(availableItem);
						}
 						
					}
					couponItemList.add(tempAvailableItems);
					couponGroupList.add("选择可用优惠券");
					enmpty_layout_txt.setVisibility(View.GONE);
				}else{
					
					// When no coupon is available, the empty-state view is shown instead.
					enmpty_layout_txt.setVisibility(View.VISIBLE);
				}
				if(!Utils.isNull(dataList.unableItems)&&dataList.unableItems.size()>0){
					couponItemList.add(dataList.unableItems);
					couponGroupList.add("不可用优惠券");
					// This flag is set on the adapter only when an unavailable group is added.
					mAdapterCouponList.setmCouponStatus(true);
				}
				mAdapterCouponList.setmCouponItemList(couponItemList);
				mAdapterCouponList.setmCouponGroupList(couponGroupList);
				mAdapterCouponList.notifyDataSetChanged();
				// Every group is expanded because group clicks are consumed and the user cannot
				// open them.
				for (int i = 0; i < couponItemList.size(); i++) {
					listview_use_coupons.expandGroup(i);
				}
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void getCouponsFailure(String result) {
		
		try {
			hideProgress();
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}
	
	@Override
	public void showNetError() {
		try {
			hideProgress();
			super.showNetError();
			// Shows a dialog whose retry button calls initData again to re-fetch the coupon list.
			BBGGlobalDialog.getInstance().showDialog(
					this,
					"网络不给力，请重试！",
					"重试",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							initData();
						}
					});
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void notUseCouponsSuccess(SettleAccountsBean mSettleAccountsBean) {
		try {
			hideProgress();
			showToast(R.string.coupon_cancel);
			// Same result shape as useCouponsSuccess, so the caller reads both results through the
			// same keys.
			Intent intent = new Intent();
			intent.putExtra(USECOUPONS_FLAG, true);
			intent.putExtra(USECOUPONS_RESULT, mSettleAccountsBean);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void notUseCouponsFailure(String result) {
		try {
			hideProgress();
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}
	
}
