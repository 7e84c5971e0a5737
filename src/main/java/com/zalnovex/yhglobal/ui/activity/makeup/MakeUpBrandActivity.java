/*
 * Shows a pull-to-refresh list of makeup brands. initPresenter creates the presenter and requests
 * data with an empty JSON object, and the presenter answers through onGetMakeUpDataSuccess or
 * onGetMakeUpDataFailed. On success the featured and ordinary brand lists are merged into
 * dataList, the same list the adapter was built with, and the adapter is then refreshed. initView
 * must run before initListener and before any callback, since those use the list view it looks up.
 */
package com.zalnovex.yhglobal.ui.activity.makeup;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandListBean;
import com.zalnovex.yhglobal.manager.presenter.MakeUpBrandPresenter;
import com.zalnovex.yhglobal.ui.adapter.MakeUpBrandListAdapter;
import com.zalnovex.yhglobal.ui.iview.IMakeupBrandView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 品牌界面
 */
public class MakeUpBrandActivity extends BaseActivity implements
		IMakeupBrandView<MakeUpBrandBean> {
	private MakeUpBrandPresenter mBrandPresenter;
	private PullToRefreshListView mPTRListView;
	private ListView mListView;
	private MakeUpBrandListAdapter mAdapter = null;
	/**
	 * Shared with the adapter from construction and refilled in place on each successful load.
	 */
	private ArrayList<MakeUpBrandListBean> dataList = new ArrayList<MakeUpBrandListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.beauty_brand_layout);

	}

	@Override
	public void initView() {
		this.setTitle(getString(R.string.beauty_brand_titlename),
				R.drawable.titile_bar_left_icon, R.color.white,
				R.color.black_333);
		showProgress(true, "");
		mPTRListView = (PullToRefreshListView) this
				.findViewById(R.id.beauty_brand_listview);
		mAdapter = new MakeUpBrandListAdapter(dataList, getApplicationContext());
		mListView = this.mPTRListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void initPresenter() {
		mBrandPresenter = new MakeUpBrandPresenter(getApplicationContext(),
				this);
		// The first load shows the progress indicator.
		this.getDataFromNet(true);
	}

	/**
	 * isShow controls only the progress indicator, so a pull-to-refresh passes false and relies on
	 * the list's own refresh header instead.
	 */
	private void getDataFromNet(boolean isShow) {
		if (isShow) {
			showProgress(true, "");
		}
		JSONObject obj = new JSONObject();

		mBrandPresenter.getMakeUpBrandData(obj.toString());
	}

	@Override
	public void initListener() {
		super.initListener();
		mPTRListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A pull refresh sends the same request as the first load.
						getDataFromNet(false);
					}
				});
	}

	@Override
	public void onGetMakeUpDataSuccess(MakeUpBrandBean bean) {
		hideProgress();
		// Cleared before the null check, so a reload never appends to earlier results.
		dataList.clear();
		// Ends the pull-refresh animation whether this load came from a pull or from the first
		// request.
		mPTRListView.onRefreshComplete();
		if (bean == null || bean.data == null) {
			showEnmpty(getString(R.string.not_found_class),
					R.drawable.empty_nofinding, true);
		} else {
			hideEnmpty();
			ArrayList<MakeUpBrandBean.MakeupExplosionBrandBean> expBrandList = bean.data.mExplosionBrandList;
			ArrayList<MakeUpBrandBean.MakeupOrdinaryBrandBean> ordBrandList = bean.data.mOrdinaryBrandList;
			combineDataList(expBrandList, ordBrandList);
			mAdapter.updateData(dataList);
		}
	}

	/**
	 * Builds dataList with all qualifying featured brands first, then the ordinary brands. Both
	 * lists must be non-null, because size() and the for-each loop are called on them directly.
	 */
	private void combineDataList(
			ArrayList<MakeUpBrandBean.MakeupExplosionBrandBean> expBrandList,
			ArrayList<MakeUpBrandBean.MakeupOrdinaryBrandBean> ordBrandList) {
		int size = expBrandList.size();
		for (int i = 0; i < size; i++) {
			MakeUpBrandBean.MakeupExplosionBrandBean item = expBrandList.get(i);
			// A featured brand is kept only with exactly two recommended products. Null, one or
			// three are all skipped.
			if (item.recmdProductList == null
					|| item.recmdProductList.size() != 2) {
				continue;
			}
			MakeUpBrandListBean mItem = new MakeUpBrandListBean();
			// i is the index in the source list, not in dataList. If entries 0 and 2 qualify and
			// entry 1 is skipped, they are added with indices 0 and 2.
			mItem.setExpBrandData(item, i);
			dataList.add(mItem);
		}
		for (MakeUpBrandBean.MakeupOrdinaryBrandBean item : ordBrandList) {
			// Ordinary brands with a null or empty item list are dropped.
			if (item.odBrandItemList == null || item.odBrandItemList.size() <= 0) {
				continue;
			}
			MakeUpBrandListBean mItem = new MakeUpBrandListBean();
			mItem.setOrdinaryData(item);
			dataList.add(mItem);
		}
	}

	@Override
	public void onGetMakeUpDataFailed(String errMsg) {
		// Any exception while updating the views or showing the dialog is logged and not rethrown.
		try {
			mPTRListView.onRefreshComplete();
			hideProgress();
			showEnmpty(getString(R.string.neterror_and_try_again),
					R.drawable.empty_nodata, false);
			BBGGlobalDialog.getInstance().showDialog(this,
					getString(R.string.network_link_error),
					getString(R.string.try_again), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retrying shows the progress indicator again and repeats the same
							// empty request.
							MakeUpBrandActivity.this.getDataFromNet(true);
						}
					});
		} catch (Exception ex) {
			BBGLogUtil.error(ex);
		}
	}

	@Override
	public void showNetError() {
		super.showNetError();
		mPTRListView.onRefreshComplete();
		hideProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records a page view under the categoryBrand tag on every resume, not only on first
		// display.
		BIUtils.collectPage(this, "2.14", "categoryBrand");
	}
}
