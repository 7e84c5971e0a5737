/*
 * Messages tab of the dynamic screen: it requests message group 1, fills a DynamicMsgAdapter from
 * informationVos and opens a comment screen for certain message types. Its first load starts in
 * initPresenter with a progress indicator, because getDataFromNet is empty and the base visibility
 * trigger therefore fetches nothing here. The success and failure callbacks page the list in the
 * same way as the logistics tab.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.manager.presenter.DynamicPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicCommentActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.DynamicMsgAdapter;
import com.zalnovex.yhglobal.ui.iview.IDynamicView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * 消息Fragment
 */
public class MessageFragment extends DynamicBaseFragment<DynamicBean.DynamicMsgBean>
		implements IDynamicView, AdapterView.OnItemClickListener {

	private DynamicMsgAdapter adapter;

	@Override
	public void initPresenter() {
		if (dynamicPresenter == null) {
			dynamicPresenter = new DynamicPresenter(this);
		}
		showProgress(true,"");
		refreshData();
	}
	
	
	@Override
	public void refreshData() {
		refresh(1);
	}

	@Override
	public void setAdapter() {
		adapter = new DynamicMsgAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		super.setAdapter();
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	/**
	 * Left empty; loads start from initPresenter, onRefresh, the empty-layout refresh and
	 * onActivityResult instead.
	 */
	@Override
	public void getDataFromNet(boolean isShowProgress) {
	}

	@Override
	public void onGetDynamicDataFailed(String errMsg) {
		hideProgress();
		isNeedRefresh = false;
		// A failed later page moves pageIndex back one, so the next pull from the end asks for the
		// same page again.
		if (pageIndex > 1) {
			pageIndex--;
		}
		if (pageIndex == 1&&dataLists.size()==0) {
			showEnmpty(""+errMsg,R.drawable.no_dynamic,true);
		}
		
	}

	@Override
	public void onGetDynamicDataSuccess(DynamicBean bean) {
		hideProgress();
		isNeedRefresh = false;
		try {
			if (!Utils.isNull(bean)&&!Utils.isNull(bean.data)&&!Utils.isNull(bean.data.informationVos)&&bean.data.informationVos.size()>0) {
				
				if (bean.data.informationIsHashMore) {
					hasMoreData = true;
				} else {
					// A full page of 40 keeps paging on even without informationIsHashMore.
					if (bean.data.informationVos.size() == 40) {

						hasMoreData = true;
					} else {
						hasMoreData = false;
					}
					
				}
				if (pageIndex == 1) {
					dataLists.clear();
				}

				dataLists.addAll(bean.data.informationVos);
				adapter.setData(dataLists);
				hideEnmpty();
				if (dynamicActivity!=null) {
					if (bean.data.msgUnReaderReturnVo.information) {
						dynamicActivity.showDynamic(0);
					}else{
						dynamicActivity.hideDynamic(0);
					}
					
				}
			}else{
				// An empty or missing first page clears the rows and shows the empty layout
				// without its refresh button; later empty pages keep the existing rows.
				if (pageIndex == 1) {
					dataLists.clear();
					adapter.setData(dataLists);
					showEnmpty(getActivity().getString(R.string.dynamic_enmpty),R.drawable.no_dynamic,false);
					
				}
				if (bean.data.informationVos.size() == 0) {
					hasMoreData = false;
				}
			}
			if (bean.data.msgUnReaderReturnVo.information) {
				dynamicActivity.showDynamic(0);
			}else{
				dynamicActivity.hideDynamic(0);
			}
			
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),DynamicCommentActivity.class);
		// Only message types 1 and 3 open the comment screen, passing messageId as msgKey; other
		// types ignore the tap.
		switch (adapter.getItem(position).messageType) {
		case 1:
		case 3:
			intent.putExtra("msgKey", adapter.getItem(position).messageId);
			intent.putExtra("msgType", adapter.getItem(position).messageType);
			getActivity().startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 after the comment screen returns, whatever the result code.
		pageIndex = 1;
		refreshData();
	}
}
