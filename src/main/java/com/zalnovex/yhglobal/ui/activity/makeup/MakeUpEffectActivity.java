/*
 * Shows makeup effect categories in a grid and opens a filtered search for the tapped category.
 * initPresenter creates the presenter and requests the data, and the presenter answers through
 * onGetMakeUpEffectDataSuccess or onGetMakeUpEffectDataFailed. initContentView must run before
 * initView, because it sets the mContext that initView passes to the adapter.
 */
package com.zalnovex.yhglobal.ui.activity.makeup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpEffectBean;
import com.zalnovex.yhglobal.manager.presenter.MakeUpEffectPresenter;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.adapter.MakeUpEffectGridAdapter;
import com.zalnovex.yhglobal.ui.iview.IMakeUpEffectView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.google.gson.JsonObject;

/**
 * 功效界面
 */
public class MakeUpEffectActivity extends BaseActivity implements
		IMakeUpEffectView {

	private GridView gridView;
	private MakeUpEffectPresenter mEffectPresenter;
	private MakeUpEffectGridAdapter mAdapter;
	/**
	 * Application context, set in initContentView and used by the adapter, the analytics calls and
	 * the error dialog.
	 */
	private Context mContext;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_makeup_effect);
		mContext = getApplicationContext();
	}

	@Override
	public void initView() {
		this.setTitle("美妆功效", R.drawable.titile_bar_left_icon, "",
				R.color.white, R.color.color_2, R.color.red);
		gridView = (GridView) findViewById(R.id.makeup_effect_gridView);
		mAdapter = new MakeUpEffectGridAdapter(mContext);
		gridView.setAdapter(mAdapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The event name embeds the tapped position. Position 3 gives "3.1.1.3.1.0".
				BIUtils.collectEvent(mContext, "3.1.1." + position + ".1.0");
				Intent intent = new Intent(MakeUpEffectActivity.this,
						SearchListFilterActivity.class);
				// Assumes the adapter already holds data for this position, so a tap is only
				// meaningful after a successful load.
				String catId = mAdapter.getItem(position).catId;
				// The category id is passed under the "Category" extra for the search screen to
				// read.
				intent.putExtra("Category", catId);
				startActivity(intent);
			}

		});
	}

	@Override
	public void initPresenter() {
		mEffectPresenter = new MakeUpEffectPresenter(this);
		getData();
	}

	private void getData() {
		showProgress(false, "");
		JsonObject jo = new JsonObject();
		// The request body is an empty JSON object.
		mEffectPresenter.getMakeUpEffectData(jo.toString());
	}

	@Override
	public void onGetMakeUpEffectDataSuccess(MakeUpEffectBean effectBean) {
		hideProgress();
		// An empty response returns early and leaves the adapter's previous contents untouched.
		if (effectBean == null || effectBean.data == null) {
			showEnmpty("抱歉，没有找到相关分类...", R.drawable.empty_nofinding, true);
			return;
		}
		hideEnmpty();
		mAdapter.updateData(effectBean.data);
	}

	@Override
	public void onGetMakeUpEffectDataFailed(String errorMsg) {
		try {
			hideProgress();
			showEnmpty("网络错误，请检查网络设置...", R.drawable.empty_nodata, false);
			// Retrying reruns getData, which shows the progress indicator and repeats the same
			// request.
			BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getData();
						}
					});
		} catch (Exception e) {
			// Exceptions from showing the empty view or the dialog are only logged.
			BBGLogUtil.error(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs a page view under the categoryEffect tag on every resume.
		BIUtils.collectPage(this, "2.14", "categoryEffect");
	}
}
