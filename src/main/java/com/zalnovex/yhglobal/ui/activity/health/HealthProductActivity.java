/*
 * Shows health products as brands in a pull-to-refresh list, using the same layout and adapter as
 * the food screen. initView sets up the list, and initPresenter builds a HealthProductPresenter
 * that is given only this view and starts loading. The success callback turns the response's
 * explosion and ordinary brand lists into adapter rows. The failure callback shows an empty state
 * and a retry dialog. Both callbacks stop any pull-to-refresh in progress.
 */
package com.zalnovex.yhglobal.ui.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandListBean;
import com.zalnovex.yhglobal.manager.presenter.HealthProductPresenter;
import com.zalnovex.yhglobal.ui.adapter.MakeUpBrandListAdapter;
import com.zalnovex.yhglobal.ui.iview.IHealthProductView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class HealthProductActivity extends BaseActivity implements IHealthProductView {
    private PullToRefreshListView mPTRListView;

    private ListView mListView;

    private MakeUpBrandListAdapter mAdapter = null;

    private HealthProductPresenter mHealthProductPresenter;

    /**
     * Shared with the adapter from initView onward, and rebuilt in place after each successful
     * response.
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
        setTitle("保健品", R.drawable.titile_bar_left_icon, R.color.white, R.color.black_333);

        showProgress(true, "");
        mPTRListView = (PullToRefreshListView) findViewById(R.id.beauty_brand_listview);

        mAdapter = new MakeUpBrandListAdapter(dataList, getApplicationContext());

        mListView = mPTRListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initPresenter() {
        // Loading starts right away, so initView must already have created mPTRListView and
        // mAdapter.
        mHealthProductPresenter = new HealthProductPresenter(this);
        getDataFromNet(true);

    }

    /**
     * The first load and a retry pass true to show the progress overlay, while a pull gesture
     * passes false and leaves the refresh header as the only indicator.
     */
    private void getDataFromNet(boolean isShow) {
        if (isShow)
            showProgress(true, "");
        JSONObject obj = new JSONObject();
        mHealthProductPresenter.getHealthProductData(obj.toString());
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
    public void onGetHealthProductDataSuccess(MakeUpBrandBean makeUpBrandBean) {
        hideProgress();
        // Emptied before anything else, so a refresh replaces the rows instead of adding to them.
        dataList.clear();
        mPTRListView.onRefreshComplete();
        // A null response or a null data field leaves dataList empty and shows the not-found state
        // instead.
        if (makeUpBrandBean == null || makeUpBrandBean.data == null) {
            showEnmpty(getString(R.string.not_found_class), R.drawable.empty_nofinding, true);
            return;
        }
        ArrayList<MakeUpBrandBean.MakeupExplosionBrandBean> expBrandList = makeUpBrandBean.data.mExplosionBrandList;
        ArrayList<MakeUpBrandBean.MakeupOrdinaryBrandBean> ordBrandList = makeUpBrandBean.data.mOrdinaryBrandList;
        // mExplosionBrandList and mOrdinaryBrandList must both be non-null, since neither is
        // checked before use.
        combineDataList(expBrandList, ordBrandList);
        mAdapter.updateData(dataList);


    }

    /**
     * Builds the rows in two passes, explosion brands and then ordinary brands. For example,
     * explosion brands with 2, 2 and 0 recommended products and ordinary brands with 3 and 1 items
     * give four rows: explosion indexes 0 and 1, then both ordinary brands. The index i passed to
     * setExpBrandData counts positions in expBrandList, including brands that were skipped.
     */
    private void combineDataList(ArrayList<MakeUpBrandBean.MakeupExplosionBrandBean> expBrandList, ArrayList<MakeUpBrandBean.MakeupOrdinaryBrandBean> ordBrandList) {
        int size = expBrandList.size();
        for (int i = 0; i < size; i++) {
            MakeUpBrandBean.MakeupExplosionBrandBean item = expBrandList.get(i);
            // A null list, or any size other than exactly two, leaves the brand out.
            if (item.recmdProductList != null && item.recmdProductList.size() == 2) {
                MakeUpBrandListBean mItem = new MakeUpBrandListBean();
                mItem.setExpBrandData(item, i);
                dataList.add(mItem);
            }
        }
        for (MakeUpBrandBean.MakeupOrdinaryBrandBean item : ordBrandList) {
            // A brand is kept only if its item list is non-null and has at least one entry.
            if (item.odBrandItemList != null && item.odBrandItemList.size() > 0) {
                MakeUpBrandListBean mItem = new MakeUpBrandListBean();
                mItem.setOrdinaryData(item);
                dataList.add(mItem);
            }

        }
    }

    @Override
    public void onGetHealthProductDataFailed(String errorMsg) {
        // An exception thrown while updating the views or opening the dialog is logged rather than
        // passed on. The retry button reloads with the progress overlay shown.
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
        // Stops the pull header and the progress overlay after the base class handles the error.
        super.showNetError();
        mPTRListView.onRefreshComplete();
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume under page id "2.14" with the tag "categoryHealth".
        BIUtils.collectPage(this, "2.14", "categoryHealth");
    }
}
