/*
 * Trade tab of the user dynamic screen, loading order entries through the same paging state
 * inherited from DynamicBaseFragment. refreshData passes 2 to the inherited refresh. The success
 * callback merges orderVos pages into dataLists, updates hasMoreData and the empty view, and sets
 * tab dot 1. The failure callback rolls the page back. Tapping a row opens the after-sale detail
 * for that entry's applyId, and onActivityResult reloads from page 1.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.manager.presenter.DynamicPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.AfterSaleDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.DynamicBusinessAdapter;
import com.zalnovex.yhglobal.ui.iview.IDynamicView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * 用户动态——交易Fragment
 */
public class BusinessFragment extends DynamicBaseFragment<DynamicBean.DynamicBusinessBean> implements IDynamicView, AdapterView.OnItemClickListener {


    /**
     * Built in setAdapter and given dataLists after every successful load.
     */
    private DynamicBusinessAdapter adapter;

    @Override
    public void initPresenter() {
        // Lazily creates the presenter and keeps one that already exists.
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicPresenter(this);
        }
    }

    @Override
    public void refreshData() {
        refresh(2);
    }

    @Override
    public void setAdapter() {
        adapter = new DynamicBusinessAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The base setAdapter runs only after this adapter and the click listener are attached.
        super.setAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onGetDynamicDataSuccess(DynamicBean bean) {
        hideProgress();
        isNeedRefresh = false;
        try {
            if (!Utils.isNull(bean) && !Utils.isNull(bean.data) && !Utils.isNull(bean.data.orderVos) && bean.data.orderVos.size() > 0) {// 表示返回的数据有值
                // hasMoreData is true if the server flag is set or the page holds exactly 40
                // orders. For example, 40 orders with the flag false still allows another load,
                // while 25 stops it.
                if (bean.data.orderIsHashMore) {// 表示有更多的数据了 还能继续加载
                    hasMoreData = true;
                } else {
                    if (bean.data.orderVos.size() == 40) {
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                }
                // A first-page response replaces the old rows, and any later page is appended.
                if (pageIndex == 1) {// 如果是第一页 清空旧数据
                    dataLists.clear();
                }
                dataLists.addAll(bean.data.orderVos);// 添加新数据

                adapter.setData(dataLists);

                hideEnmpty();// 隐藏空布局

                // 显示或隐藏tab上面处的圆心标识
                if (dynamicActivity != null) {
                    // The information flag sets dot 1 here, but the order flag below sets dot 1
                    // again afterwards and so determines what stays shown.
                    if (bean.data.msgUnReaderReturnVo.information) {// 显示资讯圆点
                        dynamicActivity.showDynamic(1);
                    } else {
                        dynamicActivity.hideDynamic(1);
                    }
                }
            } else {
                // Only the first page shows the non-retry empty view; an empty later page keeps
                // the current rows.
                if (pageIndex == 1) {// 如果是第一页 清空旧数据
                    dataLists.clear();
                    adapter.setData(dataLists);
                    showEnmpty(getActivity().getString(R.string.dynamic_enmpty), R.drawable.no_dynamic, false);
                }

                // 没有更多数据了
                if (bean.data.orderVos.size() == 0) {
                    hasMoreData = false;
                }
            }
            if (bean.data.msgUnReaderReturnVo.order) {// 显示交易圆点
                dynamicActivity.showDynamic(1);
            } else {
                dynamicActivity.hideDynamic(1);
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onGetDynamicDataFailed(String errMsg) {
        hideProgress();
        isNeedRefresh = false;

        // Rolls back a failed page beyond the first, for example 2 becomes 1.
        if (pageIndex > 1) {
            pageIndex--;
        }

        // Shows the retry empty view only when the first page failed and the list is empty.
        if (pageIndex == 1 && dataLists.size() == 0) {// 表示获取第一页数据失败
            showEnmpty("" + errMsg, R.drawable.no_dynamic, true);
        }
    }

    @Override
    public void getDataFromNet(boolean isShowProgress) {
        showProgress(isShowProgress, "");
        // Ensures a presenter exists even if initPresenter has not run yet.
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicPresenter(this);
        }
        refreshData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AfterSaleDetailActivity.class);
        // Reads applyId from the clicked row and sends it under the key reverseApplyId, with
        // request code 1.
        intent.putExtra("reverseApplyId", adapter.getItem(position).applyId);
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result restarts paging at page 1 and reloads, so the list is replaced
        // rather than appended.
        pageIndex = 1;
        refreshData();
    }
}
