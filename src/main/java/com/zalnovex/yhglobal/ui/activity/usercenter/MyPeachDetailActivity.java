/*
 * Lists the user's peach change records in a ListView, loading 20 at a time through
 * CashCouponPresenter. initPresenter requests page 1. getPeachDetailSuccess merges each page into
 * changDetailDataList, refreshes DataAdapter and switches between the list and the empty view. The
 * scroll listener tracks how far the list is scrolled. When scrolling stops at the last loaded
 * row, it requests the next page if the last response reported one, and otherwise adds the
 * end-of-list footer.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachDetailBean;
import com.zalnovex.yhglobal.manager.presenter.CashCouponPresenter;
import com.zalnovex.yhglobal.ui.iview.IPeachDetailView;

import java.util.ArrayList;
import java.util.List;

public class MyPeachDetailActivity extends BaseActivity implements IPeachDetailView,AbsListView.OnScrollListener {
     ListView cash_coupon_detail_listview;
     List<Fragment> fragmentList = new ArrayList<Fragment>();
     int page =1;
     int pageSize=20;
     private Context  mContext;
     CashCouponPresenter mCashCouponPresenter;
	 List<PeachDetailBean.ChangDetailData> changDetailDataList = new ArrayList<PeachDetailBean.ChangDetailData>();
	 private DataAdapter mDataAdapter;
	 boolean hasNext=false;
	 private TextView peach_detail_null_img;
	 /**
	  * lastItem is the number of rows up to and including the last visible one, set in onScroll;
	  * count is the number of loaded records, set on each success that has data. When the two are
	  * equal, the list is at its bottom.
	  */
	 int lastItem,count;
	 @Override
	public void initContentView() {
		 mContext=this;
		 setContentView(R.layout.activity_usercenter_my_peach_detail);
	 }
	 
	 

	
	@Override
	public void initView() {
		setTitle("明细", R.drawable.ic_back_grey,"", R.color.white,
				R.color.black, R.color.color_6);
		cash_coupon_detail_listview=(ListView)findViewById(R.id.cash_coupon_detail_listview);
		
		peach_detail_null_img=(TextView)findViewById(R.id.peach_detail_null_img);
		mDataAdapter=new DataAdapter();
		cash_coupon_detail_listview.setAdapter(mDataAdapter);
		
		
	    cash_coupon_detail_listview.setOnScrollListener(this);  
	

	}

	@Override
	public void initPresenter() {
		if(mCashCouponPresenter == null){
			mCashCouponPresenter= new  CashCouponPresenter(this);
		}
		// page is 1 here, so the first success clears the list before adding to it.
		mCashCouponPresenter.getPeachDetail(page,pageSize);
		 
	}
	
	/**
	 * 获取成功
	 *
	 * @param peachDetailBean
	 */
	@Override
	public void getPeachDetailSuccess(PeachDetailBean peachDetailBean) {
		 if(peachDetailBean!= null&&peachDetailBean.peachdata != null&&peachDetailBean.peachdata.changDetails != null){
			 // Page 1 replaces the list and later pages append, so after two full pages the
			 // adapter shows 40 records.
			 if(page == 1){
				 changDetailDataList.clear();
			 }
			 hasNext = peachDetailBean.peachdata.changDetails.hasNext;
			 changDetailDataList.addAll(peachDetailBean.peachdata.changDetails.data);
			
			 mDataAdapter.notifyDataSetChanged();
		 }
		 // The empty view shows whenever no records are loaded, including after a response without
		 // data.
		 if(changDetailDataList != null && changDetailDataList.size()>0){
			 count=changDetailDataList.size();
			 peach_detail_null_img.setVisibility(View.GONE);
			 cash_coupon_detail_listview.setVisibility(View.VISIBLE);
		 }else{
			 peach_detail_null_img.setVisibility(View.VISIBLE);
			 cash_coupon_detail_listview.setVisibility(View.GONE);
		 }
	}

	/**
	 * 获取失败
	 *
	 * @param msg
	 */
	@Override
	public void getPeachDetailFailure(String msg) {
		// Undoes the increment from onScrollStateChanged, so the same page is requested again the
		// next time the list reaches the bottom.
		if(page > 1){
			page--;
		}
	}



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only once scrolling has stopped at the bottom; for example, with 20 records and
		// rows 12 to 19 visible, 12 + 8 = 20 equals count.
		if (lastItem == count  && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {              
	        if(hasNext){//有没有下一页
	        	page++;
	        	mCashCouponPresenter.getPeachDetail(page,pageSize);
	        }else{//到底没有数据
	        	View v=LayoutInflater.from(MyPeachDetailActivity.this).inflate(R.layout.cash_coupon_detail_listview_footview, null);
	            cash_coupon_detail_listview.addFooterView(v); 
	        }
	    } 
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// First visible index plus the number of visible rows, which is the index just past the
		// last visible row.
		lastItem = firstVisibleItem + visibleItemCount;  
	}
	
	class DataAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return changDetailDataList == null?0 : changDetailDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return changDetailDataList ==null? null : changDetailDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 PeachDetailBean.ChangDetailData mChangDetailData=changDetailDataList.get(position);
			ViewHolder mViewHolder;
			// Each row's child views are looked up once and kept in a ViewHolder tag, so recycled
			// rows skip the lookups.
			if(convertView == null){
				mViewHolder = new ViewHolder();  
				convertView=LayoutInflater.from(mContext).inflate(R.layout.peach_detail_item_layout,null);
				mViewHolder.peach_detail_time=(TextView)convertView.findViewById(R.id.peach_detail_time);
				mViewHolder.peach_detail_eventname=(TextView)convertView.findViewById(R.id.peach_detail_eventname);
				mViewHolder.peach_detail_peach=(TextView)convertView.findViewById(R.id.peach_detail_peach);
				mViewHolder.peach_detail_iffreeze=(ImageView)convertView.findViewById(R.id.peach_detail_iffreeze);
		        convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
		    if(mChangDetailData != null){
		    	mViewHolder.peach_detail_time.setText(mChangDetailData.time);
		    	// Uses eventDesc when it has text, and falls back to eventName when it is null or
		    	// empty.
		    	if(mChangDetailData.eventDesc != null && mChangDetailData.eventDesc.length() > 0){
		    		mViewHolder.peach_detail_eventname.setText(mChangDetailData.eventDesc);	
		    	}else{
		    		mViewHolder.peach_detail_eventname.setText(mChangDetailData.eventName);	
		    	}
		    	// Positive amounts get an explicit plus sign; zero and negative values print as
		    	// they are, with a negative keeping its own minus.
		    	if(mChangDetailData.peach >0 ){
		    		mViewHolder.peach_detail_peach.setText("+"+mChangDetailData.peach);	
		    	}else{
		    		mViewHolder.peach_detail_peach.setText(""+mChangDetailData.peach);	
		    	}
		    	// Visibility is set in both branches because a recycled row may still carry the
		    	// previous row's state.
		    	if(mChangDetailData.ifFreeze){
		    		mViewHolder.peach_detail_iffreeze.setVisibility(View.VISIBLE);
		    	}else{
		    		mViewHolder.peach_detail_iffreeze.setVisibility(View.GONE);
		    	}
		    }
			
			return convertView;
		}
		
		class ViewHolder{
			TextView peach_detail_time;
			TextView peach_detail_eventname;
			TextView peach_detail_peach;
			ImageView peach_detail_iffreeze;
			
		}
		
	}
	
	
  

	
	

}
