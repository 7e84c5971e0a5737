/*
 * Shows food brands in a pull-to-refresh list backed by a MakeUpBrandListAdapter. initView builds
 * the adapter over dataList, and initPresenter creates the presenter and starts the first load.
 * The presenter answers through onGetFoodDataSuccess or onGetFoodDataFailed. Success rebuilds
 * dataList from the response's two brand lists and pushes it to the adapter. Failure shows an
 * empty state and a dialog whose button loads again.
 */
package com.zalnovex.yhglobal.ui.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandListBean;
import com.zalnovex.yhglobal.manager.presenter.FoodPresenter;
import com.zalnovex.yhglobal.ui.adapter.MakeUpBrandListAdapter;
import com.zalnovex.yhglobal.ui.iview.IFoodView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class FoodActivity extends BaseActivity implements IFoodView<MakeUpBrandBean> {

    private PullToRefreshListView mPTRListView;

    private ListView mListView;

    private MakeUpBrandListAdapter mAdapter = null;

    private FoodPresenter mFoodPresenter;

    /**
     * Handed to the adapter in initView, then cleared and refilled on each successful load.
     */
    private ArrayList<MakeUpBrandListBean> dataList = new ArrayList<>();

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
        setTitle("食品", R.drawable.titile_bar_left_icon, R.color.white, R.color.black_333);
        showProgress(true, "");
        mPTRListView = (PullToRefreshListView) findViewById(R.id.beauty_brand_listview);

        mAdapter = new MakeUpBrandListAdapter(dataList, getApplicationContext());

        mListView = mPTRListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initPresenter() {
        // The first load starts here, so the list view and adapter from initView must already
        // exist when a result comes back.
        mFoodPresenter = new FoodPresenter(getApplicationContext(), this);
        getDataFromNet(true);

    }

    /**
     * The first load and the retry dialog pass true to show the progress indicator. A
     * pull-to-refresh passes false, because the list's own refresh header is already showing.
     */
    private void getDataFromNet(boolean isShow) {
        if (isShow)
            showProgress(true, "");
        // The request body is always an empty JSON object.
        JSONObject obj = new JSONObject();
        mFoodPresenter.getFoodData(obj.toString());
    }

    @Override
    public void initListener() {
        super.initListener();
        mPTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataFromNet(false);
            }
        });


    }

    @Override
    public void onGetFoodDataSuccess(MakeUpBrandBean makeUpBrandBean) {
        hideProgress();
        // Cleared before the null check, so brands never pile up across refreshes.
        dataList.clear();
        // Called on every success path, so the pull header stops whether or not data came back.
        mPTRListView.onRefreshComplete();
        if (makeUpBrandBean == null || makeUpBrandBean.data == null) {
            showEnmpty(getString(R.string.not_found_class), R.drawable.empty_nofinding, true);
            return;
        }
        ArrayList<MakeUpBrandBean.MakeupExplosionBrandBean> expBrandList = makeUpBrandBean.data.mExplosionBrandList;
        ArrayList<MakeUpBrandBean.MakeupOrdinaryBrandBean> ordBrandList = makeUpBrandBean.data.mOrdinaryBrandList;
        // Both brand lists must be non-null, because combineDataList reads their sizes without a
        // check.
        combineDataList(expBrandList, ordBrandList);
        mAdapter.updateData(dataList);
    }

    /**
     * Appends explosion brands first, in their original order, and then ordinary brands. For
     * example, explosion brands whose recommended lists have sizes 2, 1 and 2, plus ordinary
     * brands with 0 and 4 items, give three rows: explosion indexes 0 and 2, then the second
     * ordinary brand. The index passed to setExpBrandData is the brand's position in expBrandList,
     * not its row in dataList, so skipped brands leave gaps.
     */
    private void combineDataList(ArrayList<MakeUpBrandBean.MakeupExplosionBrandBean> expBrandList, ArrayList<MakeUpBrandBean.MakeupOrdinaryBrandBean> ordBrandList) {
        int size = expBrandList.size();
        for (int i = 0; i < size; i++) {
            MakeUpBrandBean.MakeupExplosionBrandBean item = expBrandList.get(i);
            // A brand qualifies only with exactly two recommended products, so lists of one or
            // three are dropped.
            if (item.recmdProductList != null && item.recmdProductList.size() == 2) {
                MakeUpBrandListBean mItem = new MakeUpBrandListBean();
                mItem.setExpBrandData(item, i);
                dataList.add(mItem);
            }
        }
        for (MakeUpBrandBean.MakeupOrdinaryBrandBean item : ordBrandList) {
            // Ordinary brands with a null or empty item list are dropped.
            if (item.odBrandItemList != null && item.odBrandItemList.size() > 0) {
                MakeUpBrandListBean mItem = new MakeUpBrandListBean();
                mItem.setOrdinaryData(item);
                dataList.add(mItem);
            }
        }


    }

    @Override
    public void onGetFoodDataFailed(String errorMsg) {
        // Any exception from these UI calls is logged through BBGLogUtil instead of being passed
        // on. The dialog's button reloads with the progress indicator shown.
        try {
            mPTRListView.onRefreshComplete();
            hideProgress();
            showEnmpty(getString(R.string.neterror_and_try_again), R.drawable.empty_nodata, false);
            BBGGlobalDialog.getInstance().showDialog(this, getString(R.string.network_link_error), getString(R.string.try_again), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDataFromNet(true);
                }
            });
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    @Override
    public void showNetError() {
        // Also stops the refresh header and the progress indicator, so neither keeps spinning
        // after a network error.
        super.showNetError();
        mPTRListView.onRefreshComplete();
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this page on every resume, including a return from another screen.
        // HealthProductActivity uses the same page id "2.14" with a different tag.
        BIUtils.collectPage(this, "2.14", "categoryFood");
    }
}
