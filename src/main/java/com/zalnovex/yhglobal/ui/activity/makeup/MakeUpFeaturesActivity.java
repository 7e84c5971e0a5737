/*
 * Shows a pull-to-refresh list of makeup feature topics that loads more pages as the user scrolls.
 * It opens the tapped topic's url in WebActivity. A page counter and the isAutoLoadingMore flag
 * coordinate three paths: a pull refresh resets to page 1 and replaces data, a scroll near the end
 * appends the next page, and each response or failure clears the flag. For example, the first load
 * requests page 1 and moves page to 2, a later scroll requests page 2 and appends it, and a pull
 * refresh requests page 1 again and replaces everything.
 */
package com.zalnovex.yhglobal.ui.activity.makeup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpFeaturesBeanList;
import com.zalnovex.yhglobal.manager.presenter.MakeUpFeaturesPresenter;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.adapter.MakeUpFeaturesAdapter;
import com.zalnovex.yhglobal.ui.iview.IMakeupBrandView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美妆专题界面
 */
public class MakeUpFeaturesActivity extends BaseActivity implements
		IMakeupBrandView<MakeUpFeaturesBeanList> {
	private MakeUpFeaturesPresenter mFeaturesPresenter;
	private PullToRefreshListView mPTRListView;
	private ListView mListView;
	private MakeUpFeaturesAdapter mAdapter = null;
	/**
	 * True while a scroll-triggered request is pending. It makes the next success append instead
	 * of replace and blocks duplicate triggers.
	 */
	private boolean isAutoLoadingMore = false;
	/**
	 * Index of the next page to request. It advances after every success, including empty
	 * responses, but not on failure, so a retry asks for the same page.
	 */
	private int page = 1;
	private final int pageSize = 20;
	/**
	 * Stays null until the first successful response. It is then either replaced or appended to.
	 */
	ArrayList<MakeUpFeaturesBeanList.MakeUpFeaturesBean> data;
	/**
	 * Total item count reported by the server, compared with data.size() to decide whether more
	 * pages exist.
	 */
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.beauty_features_layout);

	}

	@Override
	public void initView() {
		this.setTitle(getString(R.string.beauty_features_titlename),
				R.drawable.titile_bar_left_icon, R.color.white,
				R.color.black_333);
		showProgress(true, "");
		mPTRListView = (PullToRefreshListView) this
				.findViewById(R.id.beauty_features_listview);
		mAdapter = new MakeUpFeaturesAdapter(this);
		mListView = this.mPTRListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the item by position directly in data, which assumes list positions
				// match data indices.
				goToWebActivity("美妆专题", data.get(position).url, true);
			}
		});
		// Image loading pauses during scroll and fling, and scroll events still reach the inner
		// listener.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page shortly before the end of the list
				if (firstVisibleItem + visibleItemCount == totalItemCount - 1
						&& data.size() < count && isAutoLoadingMore == false) {
					MakeUpFeaturesActivity.this.autoLoadMore();
				}
			}
		}));
	}

	public void autoLoadMore() {
		// Set before the request so the response is appended, and so further scroll events cannot
		// start a second load.
		isAutoLoadingMore = true;
		MakeUpFeaturesActivity.this.getDataFromNet(false);
	}

	@Override
	public void initPresenter() {
		mFeaturesPresenter = new MakeUpFeaturesPresenter(
				getApplicationContext(), this);
		this.getDataFromNet(true);
	}

	private void getDataFromNet(boolean isShow) {
		if (isShow) {
			showProgress(true, "");
		}
		JSONObject obj = new JSONObject();
		try {
			// Sends the current page counter and the fixed page size of 20.
			obj.put("pageIndex", page);
			obj.put("pageSize", this.pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mFeaturesPresenter.getMakeUpFeaturesData(obj.toString());
	}

	@Override
	public void initListener() {
		super.initListener();
		mPTRListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Resetting page alone makes the response replace data, because
						// isAutoLoadingMore is false on this path.
						page = 1;
						getDataFromNet(false);
					}
				});
	}

	@Override
	public void onGetMakeUpDataSuccess(MakeUpFeaturesBeanList bean) {
		hideProgress();
		mPTRListView.onRefreshComplete();
		if (bean == null || bean.data == null || bean.data.data == null) {
			showEnmpty(getString(R.string.not_found_class),
					R.drawable.empty_nofinding, true);
		} else {
			// count is refreshed from every response, so a changed server total changes when
			// paging stops.
			count = bean.data.count;
			if (isAutoLoadingMore) {
				data.addAll(bean.data.data);
			} else {
				data = bean.data.data;
			}
			mAdapter.updateData(data);
		}
		// Cleared after every response so the next scroll can trigger another page.
		isAutoLoadingMore = false;
		page++;
	}

	@Override
	public void onGetMakeUpDataFailed(String errMsg) {
		try {
			mPTRListView.onRefreshComplete();
			hideProgress();
			showEnmpty(getString(R.string.neterror_and_try_again),
					R.drawable.empty_nodata, false);
			// Captured before the flag is cleared below, so a retry resumes in the same append or
			// replace mode as the failed request.
			final boolean wasLoadingMore = isAutoLoadingMore;
			BBGGlobalDialog.getInstance().showDialog(this,
					getString(R.string.network_link_error),
					getString(R.string.try_again), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isAutoLoadingMore = wasLoadingMore;
							MakeUpFeaturesActivity.this.getDataFromNet(true);
						}
					});
		} catch (Exception ex) {
			BBGLogUtil.error(ex);
		}
		// Cleared even if the try block throws, so scrolling can still trigger loads after a
		// failure.
		isAutoLoadingMore = false;
	}

	@Override
	public void showNetError() {
		super.showNetError();
		mPTRListView.onRefreshComplete();
		hideProgress();
		// Also resets the load-more flag so a network error does not block later scroll loads.
		isAutoLoadingMore = false;
	}

	/**
	 * Starts WebActivity with the title, url and isNav values as intent extras.
	 */
	public void goToWebActivity(String title, String url, boolean isNav) {
		Intent intent;
		intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("isNav", isNav);
		startActivity(intent);
	}

}
