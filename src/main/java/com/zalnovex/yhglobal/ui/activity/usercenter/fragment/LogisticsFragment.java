/*
 * Logistics tab of the dynamic screen: it requests message group 3 through the base refresh, fills
 * a DynamicBusinessAdapter from logisticsVo and opens an order's details on tap. Presenter
 * callbacks drive paging: success replaces or appends rows and updates hasMoreData, while failure
 * rolls pageIndex back.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.manager.presenter.DynamicPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.DynamicBusinessAdapter;
import com.zalnovex.yhglobal.ui.iview.IDynamicView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

/** 
 * 物流Fragment
 */
public class LogisticsFragment extends
		DynamicBaseFragment<DynamicBean.DynamicBusinessBean> implements IDynamicView,AdapterView.OnItemClickListener{
	private DynamicBusinessAdapter adapter;

	@Override
	public void initListener() {
		super.initListener();
	}
	

	@Override
	public void initPresenter() {
		// Created lazily here and in getDataFromNet, whichever runs first.
		if (dynamicPresenter == null) {
			dynamicPresenter = new DynamicPresenter(this);
		}
	}
	

	@Override
	public void setAdapter() {
		adapter = new DynamicBusinessAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		super.setAdapter();
	}

	@Override
	public void refreshData() {
		refresh(3);
	}

	@Override
	public void onGetDynamicDataSuccess(DynamicBean bean) {
		hideProgress();
		isNeedRefresh = false;
		try {
			if (!Utils.isNull(bean)&&!Utils.isNull(bean.data)&&!Utils.isNull(bean.data.logisticsVo)&&bean.data.logisticsVo.size()>0) {
				
				// Without the server's more flag, a full page of 40 rows still counts as possibly
				// more; a page of 25 rows ends paging.
				if (bean.data.logisticsIsHashMore) {
					hasMoreData = true;
				} else {
					if (bean.data.logisticsVo.size() == 40) {

						hasMoreData = true;
					} else {
						hasMoreData = false;
					}
					
				}
				// Page 1 replaces the list; later pages append to it.
				if (pageIndex == 1) {
					dataLists.clear();
				}

				dataLists.addAll(bean.data.logisticsVo);
				adapter.setData(dataLists);
				hideEnmpty();
				if (dynamicActivity!=null) {
					if (bean.data.msgUnReaderReturnVo.information) {
						dynamicActivity.showDynamic(2);
					}else{
						dynamicActivity.hideDynamic(2);
					}
					
				}
			}else{
				// Only a first page with no rows shows the empty layout, here without a refresh
				// button.
				if (pageIndex == 1) {
					dataLists.clear();
					adapter.setData(dataLists);
					showEnmpty(getActivity().getString(R.string.dynamic_enmpty),R.drawable.no_dynamic,false);
					
				}
				if (bean.data.logisticsVo.size() == 0) {
					hasMoreData = false;
				}
			}
			if (bean.data.msgUnReaderReturnVo.logistics) {
				dynamicActivity.showDynamic(2);
			}else{
				dynamicActivity.hideDynamic(2);
			}
			
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

	}

	@Override
	public void onGetDynamicDataFailed(String errMsg) {
		hideProgress();
		isNeedRefresh = false;
		// Undoes the advance from a pull at the end, e.g. a failed page 3 leaves pageIndex at 2 so
		// the next pull retries page 3.
		if (pageIndex > 1) {
			pageIndex--;
		}
		if (pageIndex == 1&&dataLists.size()==0) {
			showEnmpty(""+errMsg,R.drawable.no_dynamic,true);
		}
	}




	@Override
	public void getDataFromNet(boolean isShowProgress) {
		showProgress(isShowProgress,"");
		if (dynamicPresenter == null) {
			dynamicPresenter = new DynamicPresenter(this);
		}
		refreshData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
			// The ids arrive as strings; a value that does not parse as a long is logged and no
			// screen opens.
			intent.putExtra("orderId", Long.parseLong(adapter.getItem(position).orderId));
			intent.putExtra("shopId", Long.parseLong(adapter.getItem(position).shopId));
			getActivity().startActivityForResult(intent, 1);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the detail screen reloads the first page, replacing the list.
		pageIndex = 1;
		refreshData();
	}

}
