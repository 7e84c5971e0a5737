/*
 * Shows the user's peach balance, the amount about to arrive, and two paged lists, cash coupons
 * and peach records, in a two-page ViewPager with a custom tab header. initView binds the views
 * and calls initData, which builds the two fragments and the adapter. initPresenter creates
 * CashCouponPresenter and requests the first page of both lists. The ICashCouponView callbacks
 * merge each page into allCouponList or allPeachRecodeList and push the whole list to its
 * fragment. The fragments call onPeachCashCouponRefresh to restart from page 1, and onNextPage to
 * fetch more, which is guarded by the hasNext flags from the last response.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.CashCouponBean;
import com.zalnovex.yhglobal.manager.presenter.CashCouponPresenter;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.CashCouponFragment;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.CashCouponHistoryFragment;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.OnNextPageListener;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.OnPeachCashCouponRefreshListener;
import com.zalnovex.yhglobal.ui.iview.ICashCouponView;

import java.util.ArrayList;
import java.util.List;

public class MyPeachActivity extends BaseFragmentActivity implements ICashCouponView,View.OnClickListener,OnPeachCashCouponRefreshListener,OnNextPageListener,ViewPager.OnPageChangeListener{
	 private static final  String TAG = MyPeachActivity.class.getSimpleName();
	 private TextView peachFreeze;
	 private TextView peach_instructions;
	 private TextView peachTot;
	 private ViewPager my_peach_viewpager;
	 
	 private TextView cash_coupon_btn;
	 private TextView cash_coupon_btn_bottomline;
	 private TextView cash_history__btn;
	 private TextView cash_history__btn_bottomline;
	 
	 private CashCouponFragment mCashCouponFragment;
	 private CashCouponHistoryFragment mCashCouponHistoryFragment;
	 List<Fragment> fragmentList = new ArrayList<Fragment>();
	 
	 private CashCouponPresenter mCashCouponPresenter;
	 /**
	  * The page counters start at 1; each is raised before a load-more request and lowered again
	  * if that request fails, so a failed page is requested again next time.
	  */
	 private int cashCouponPageIndex = 1;
	 private int peachRecodePageIndex = 1;
	 /**
	  * Both lists request 20 items per page.
	  */
	 private static final int pageSize = 20;
	 
	
	
	
	 List<CashCouponBean.Coupon> allCouponList = new ArrayList<CashCouponBean.Coupon>();
	 List<PeachRecodeBean.PeachRecodeData> allPeachRecodeList = new ArrayList<PeachRecodeBean.PeachRecodeData>();
	
	 
	 /**
	  * Set from the hasNext field of the latest successful response and reset to false at the
	  * start of each success callback, so a response without list data stops further paging.
	  */
	 boolean cashCouponHasNextPage = false;
	 boolean cashCouponHistoryHasNextPage =false;
	 
	 /**
	  * Filled from the coupon response; tapping the instructions does nothing while this is null
	  * or empty.
	  */
	 String peachDescH5Url;
	
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_usercenter_my_peach);
		
	}
	
	
	//ViewPager 切换和viewpager title同步
	 private void setViewPagerTitleSelector(boolean isSelectorFirst){
		 if(isSelectorFirst){
			 cash_coupon_btn.setTextColor(getResources().getColor(R.color.color_f03468)); 	
		     cash_history__btn.setTextColor(getResources().getColor(R.color.color_6)); 
		     
		     cash_coupon_btn_bottomline.setVisibility(View.VISIBLE);
			 cash_history__btn_bottomline.setVisibility(View.GONE); 
		 }else {
			 cash_coupon_btn.setTextColor(getResources().getColor(R.color.color_6)); 	
		     cash_history__btn.setTextColor(getResources().getColor(R.color.color_f03468)); 
		     
		     cash_coupon_btn_bottomline.setVisibility(View.GONE);
			 cash_history__btn_bottomline.setVisibility(View.VISIBLE); 
		 } 
	 }

	@Override
	public void initView() {
		  setTitle(getResources().getString(R.string.personnel_peach), R.drawable.ic_back_grey,"明细", R.color.white,
					R.color.black, R.color.color_6);
		  peachFreeze=(TextView)findViewById(R.id.peachFreeze);
		  peach_instructions=(TextView)findViewById(R.id.peach_instructions);
		  
		  peachTot=(TextView)findViewById(R.id.peachTot);
		  my_peach_viewpager=(ViewPager) findViewById(R.id.my_peach_viewpager);
		  
		  cash_coupon_btn=(TextView)findViewById(R.id.cash_coupon_btn);
		  cash_coupon_btn_bottomline=(TextView)findViewById(R.id.cash_coupon_btn_bottomline);
		  cash_history__btn=(TextView)findViewById(R.id.cash_history__btn);
		  cash_history__btn_bottomline=(TextView)findViewById(R.id.cash_history__btn_bottomline);
		  
		  cash_coupon_btn.setOnClickListener(this);
		  cash_history__btn.setOnClickListener(this);
		  peachFreeze.setOnClickListener(this);
		  peach_instructions.setOnClickListener(this);
		  //viewpager 滑动回调
		  my_peach_viewpager.addOnPageChangeListener(this);
		  
		  this.initData();          		 		
	} 
	
	//点击右上角进入明细
	@Override
	public void rightTitleOnClick(View v) {
	    super.rightTitleOnClick(v);
	    Intent intent = new Intent(this,MyPeachDetailActivity.class);
	    this.startActivity(intent);
	  }
	

	@Override
	public void initPresenter() {
		mCashCouponPresenter= new  CashCouponPresenter(this);
		// Both requests ask for page 1, since both counters start at 1.
		getCashCoupon();
		getPeachRecode();
		
	 }
	
	FreezePeachDilog mFreezePeachDilog;
	/**
	 * Creates the dialog once and reuses it; it cannot be cancelled by touching outside, so the
	 * user closes it through its title or bottom button.
	 */
	private void showFreezePeachDialog(){
		if(mFreezePeachDilog == null){
			mFreezePeachDilog = new FreezePeachDilog(this,R.style.CustomDialog);
		}
		mFreezePeachDilog.setCanceledOnTouchOutside(false);
		mFreezePeachDilog.show();
	}
	 /**
	  * Dialog shown when the pending amount is tapped; a click on either of its two text views
	  * dismisses it.
	  */
	 class FreezePeachDilog extends Dialog implements View.OnClickListener{
		 private TextView dialog_peach_bottom_btn;
		 private TextView dialog_peach_titile;
		 
		public FreezePeachDilog(Context context, int theme) {
			super(context, theme);
		}
		 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The window feature has to be requested before setContentView, or Android throws.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.dialog_peach);

	        dialog_peach_bottom_btn=(TextView)findViewById(R.id.dialog_peach_bottom_btn);
	        dialog_peach_titile=(TextView)findViewById(R.id.dialog_peach_titile);
	        
	        
	        dialog_peach_titile.setOnClickListener(this);
	        dialog_peach_bottom_btn.setOnClickListener(this);
	  }

	/**
	 * @Title:回调方法
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}
		 
	 }
	
	private void getCashCoupon(){
		// The progress shown here is hidden by the success or failure callback for the coupon
		// request.
		showProgress(false, "");//禁止返回
		
		// The presenter is created here if it is missing, so a load still works when it runs
		// before initPresenter.
		if(mCashCouponPresenter == null){
			mCashCouponPresenter= new  CashCouponPresenter(this);
		}
		mCashCouponPresenter.getCashCoupon(cashCouponPageIndex,pageSize);
		
	}
	
	private void getPeachRecode(){
		if(mCashCouponPresenter == null){
			mCashCouponPresenter= new  CashCouponPresenter(this);
		}
		mCashCouponPresenter.getPeachRecode(peachRecodePageIndex,pageSize);
	}
	

	private void initData() {
		mCashCouponFragment=new CashCouponFragment();
		mCashCouponFragment.setOnPeachCashCouponRefreshListener(this);
		
		mCashCouponHistoryFragment=new CashCouponHistoryFragment();
		mCashCouponHistoryFragment.setOnNextPageListener(this);
		
		
		fragmentList.add(mCashCouponFragment);
		fragmentList.add(mCashCouponHistoryFragment);
		
		// The adapter points the fields above to the fragments it actually shows, including
		// ones restored after the activity is recreated.
		FragmentAdapter mFragmentAdapter  = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        my_peach_viewpager.setAdapter(mFragmentAdapter);
        // Sets the next-page listener on the coupon fragment created above; instantiateItem sets
        // it again on whichever instance the pager actually shows.
        mCashCouponFragment.setOnNextPageListener(this);
	}
	
	
	 /**
	  * getItem is only asked for a position that has no live or restored fragment, so
	  * instantiateItem is where both cases are handled.
	  */
	 public class FragmentAdapter extends FragmentStatePagerAdapter {
			private List<Fragment> fragments;
			
			public FragmentAdapter(FragmentManager fm,
					List<Fragment> fragments) {
				super(fm);
				this.fragments = fragments;
			}
			@Override
			public Fragment getItem(int fragment) {
				return fragments.get(fragment);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				// Checks the type rather than the position, so each field ends up holding the
				// matching instance whatever order the pages are created in.
				if(fragment instanceof CashCouponFragment){
					mCashCouponFragment = (CashCouponFragment) fragment;
					mCashCouponFragment.setOnPeachCashCouponRefreshListener(MyPeachActivity.this);
					mCashCouponFragment.setOnNextPageListener(MyPeachActivity.this);
				}else if(fragment instanceof CashCouponHistoryFragment){
					mCashCouponHistoryFragment = (CashCouponHistoryFragment) fragment;
					mCashCouponHistoryFragment.setOnNextPageListener(MyPeachActivity.this);
				}
				return fragment;
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
			
		}



	@Override
	public void getCashCouponSuccess(CashCouponBean cashCouponBean) {
		  // Reset first, so a null response or one without allCoupons leaves paging off.
		  cashCouponHasNextPage = false;//默认给false
		   // The totals and the instructions link are refreshed on every page, not only the first.
		   if(cashCouponBean != null && cashCouponBean.peachdata != null){
			   peachDescH5Url =cashCouponBean.peachdata.peachDescH5Url;
			   peachFreeze.setText("即将到账："+cashCouponBean.peachdata.peachFreeze);
			   peachTot.setText(cashCouponBean.peachdata.peachTot);
			   if(cashCouponBean.peachdata.allCoupons != null ){
				   // Page 1 replaces the list, as after a refresh, and later pages append; for
				   // example, two full pages give 40 items for the fragment.
				   if(cashCouponPageIndex == 1){
					   allCouponList.clear();
				   }
				   allCouponList.addAll(cashCouponBean.peachdata.allCoupons.data);
				   cashCouponHasNextPage = cashCouponBean.peachdata.allCoupons.hasNext;//返回为true才能继续请求
				   // The fragment always receives the whole accumulated list, not just the new
				   // page.
				   mCashCouponFragment.setAllCouponList(allCouponList);
			   }
			   
		   }	  
		  
		// Runs even when the response carries no data, closing the progress opened by
		// getCashCoupon.
		hideProgress();
		
		
  }
  @Override
  public void getCashCouponFailure(String msg) {
	  // Undoes the increment made in onNextPage so the same page is retried; page 1 is never
	  // lowered.
	  if(cashCouponPageIndex > 1){
		  cashCouponPageIndex--;
	  }
	  hideProgress();
  }

  /**
   * 积分记录获取-成功
   *
   * @param peachRecodeBean
   */
  @Override
  public void getPeachRecodeSuccess(PeachRecodeBean peachRecodeBean) {
	  // Same merge as the coupon callback: reset the flag, clear on page 1, append, then pass the
	  // full list to the history fragment.
	  cashCouponHistoryHasNextPage = false;//默认给false
	   if(peachRecodeBean != null && peachRecodeBean.peachdata != null&&peachRecodeBean.peachdata.hasCoupons != null){
		   if(peachRecodePageIndex == 1){
			   allPeachRecodeList.clear();
		   }
		   allPeachRecodeList.addAll(peachRecodeBean.peachdata.hasCoupons.data);
		   cashCouponHistoryHasNextPage= peachRecodeBean.peachdata.hasCoupons.hasNext;//返回为true才能继续请求
		   mCashCouponHistoryFragment.setData(allPeachRecodeList);
	   }
	   
  }

  /**
   * 积分记录获取-失败
   *
   * @param msg
   */
  @Override
  public void getPeachRecodeFailure(String msg) {
	  if(peachRecodePageIndex > 1){
		  peachRecodePageIndex--;
	  }
	  hideProgress();
  }

  /**
   * @Title:回调方法 
   * @param v 
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v) {
	  if(v == cash_coupon_btn){//点击切换
		  setViewPagerTitleSelector(true);
		  my_peach_viewpager.setCurrentItem(0);
	  }else if(v == cash_history__btn){
		  setViewPagerTitleSelector(false);
		  my_peach_viewpager.setCurrentItem(1);
	  }else if(v==peachFreeze){//即将到账-dialog
		  showFreezePeachDialog();
	  }else if(v==peach_instructions){//积分说明-web
		  // WebActivity opens only after a coupon response has supplied a non-empty URL.
		  if(peachDescH5Url != null&&peachDescH5Url.length()>0){
			  Intent intent = new Intent(this, WebActivity.class);
			    intent.putExtra("url", peachDescH5Url);
			    intent.putExtra("title", "积分说明");
			    this.startActivity(intent);
		  }
		  
	  }
  }


@Override
public void onPeachCashCouponRefresh() {//重新刷新,page置一
	cashCouponPageIndex = 1;
	peachRecodePageIndex  =1;
	getCashCoupon();
	getPeachRecode();
	
}


/**
 * The flag value picks which list advances; a request goes out only if the last response for that
 * list reported more data, and its counter is raised before the request.
 */
@Override
public void onNextPage(String flag) {//加载更多
	if(flag =="cashcoupon_nextpage"){
		if(cashCouponHasNextPage){
			cashCouponPageIndex++;
			 getCashCoupon();
		}
	}else if(flag =="cashcouponhistory_nextpage"){
		if(cashCouponHistoryHasNextPage){
			peachRecodePageIndex++;
			getPeachRecode();
		}
	}
} 

/**
 * @Title:回调方法 
 * @param position 
 * @param positionOffset 
 * @param positionOffsetPixels 
 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
 */
@Override
public void onPageScrolled(int position, float positionOffset,
		int positionOffsetPixels) {
	
}


/**
 * @Title:回调方法 
 * @param position 
 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
 */
@Override
public void onPageSelected(int position) {
	// Keeps the header in step with swipes; any position other than 0 selects the second tab.
	if(position == 0){
		  setViewPagerTitleSelector(true);
	  }else{
		  setViewPagerTitleSelector(false);
	  }
}


/**
 * @Title:回调方法 
 * @param state 
 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
 */
@Override
public void onPageScrollStateChanged(int state) {
	
}

}
