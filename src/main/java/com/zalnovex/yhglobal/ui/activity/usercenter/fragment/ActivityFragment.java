/*
 * Activity tab of the user dynamic screen, listing activity items page by page using paging state
 * from DynamicBaseFragment: pageIndex, dataLists, hasMoreData and isNeedRefresh. refreshData
 * passes 4 to the inherited refresh, and results arrive in onGetDynamicDataSuccess or
 * onGetDynamicDataFailed. Those callbacks merge pages into dataLists, decide whether more pages
 * exist, show or hide the empty view, and set the tab dot at index 3. Tapping an item opens a
 * product page or a web page, or shares a packet, and onActivityResult reloads from page 1.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.manager.presenter.DynamicPresenter;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.DynamicActiveAdapter;
import com.zalnovex.yhglobal.ui.iview.IDynamicView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * 用户动态——活动Fragment
 */
public class ActivityFragment extends DynamicBaseFragment<DynamicBean.DynamicActiivtyBean> implements IDynamicView, AdapterView.OnItemClickListener {

    /**
     * Created in setAdapter and fed the shared dataLists after each successful load.
     */
    private DynamicActiveAdapter adapter;

    @Override
    public void initPresenter() {
        // Only creates a presenter when none exists, so an existing one is never replaced.
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicPresenter(this);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void refreshData() {
        refresh(4);
    }

    @Override
    public void setAdapter() {
        adapter = new DynamicActiveAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The superclass step runs after this tab's adapter and click listener are attached.
        super.setAdapter();
    }

    @Override
    public void onGetDynamicDataSuccess(DynamicBean bean) {
        hideProgress();
        // Cleared on both success and failure, so either outcome ends the pending refresh.
        isNeedRefresh = false;
        try {
            if (!Utils.isNull(bean) && !Utils.isNull(bean.data) && !Utils.isNull(bean.data.activityVos) && bean.data.activityVos.size() > 0) {// 表示返回的数据有值
                // More pages are assumed when the server flag is set or when the page is exactly
                // 40 items. A page of 40 with the flag false still gives true; 39 gives false.
                if (bean.data.activityIsHashMore) {// 表示有更多的数据了 还能继续加载
                    hasMoreData = true;
                } else {
                    if (bean.data.activityVos.size() == 40) {
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                }
                // Page 1 replaces the list, and later pages append to it.
                if (pageIndex == 1) {// 如果是第一页 清空旧数据
                    dataLists.clear();
                }
                dataLists.addAll(bean.data.activityVos);// 添加新数据

                // The same dataLists object is passed on every load.
                adapter.setData(dataLists);

                hideEnmpty();// 隐藏空布局

                // 显示或隐藏tab上面处的圆心标识
                if (dynamicActivity != null) {
                    // Dot 3 set here is set again from the activity flag below, which runs later,
                    // so that flag decides the final state.
                    if (bean.data.msgUnReaderReturnVo.information) {// 显示资讯圆点
                        dynamicActivity.showDynamic(3);
                    } else {
                        dynamicActivity.hideDynamic(3);
                    }
                }
            } else {
                // An empty first page clears the list and shows the empty view with false as its
                // last argument. An empty later page leaves the loaded items untouched.
                if (pageIndex == 1) {// 如果是第一页 清空旧数据
                    dataLists.clear();
                    adapter.setData(dataLists);
                    showEnmpty(getActivity().getString(R.string.dynamic_enmpty), R.drawable.no_dynamic, false);
                }

                // 没有更多数据了
                if (bean.data.activityVos.size() == 0) {
                    hasMoreData = false;
                }
            }
            if (bean.data.msgUnReaderReturnVo.activity) {// 显示活动圆点
                dynamicActivity.showDynamic(3);
            } else {
                dynamicActivity.hideDynamic(3);
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onGetDynamicDataFailed(String errMsg) {
        hideProgress();
        isNeedRefresh = false;

        // A failed later page steps pageIndex back by one, so 3 becomes 2; page 1 is never
        // decremented.
        if (pageIndex > 1) {
            pageIndex--;
        }

        // The error empty view, with true as its last argument, appears only when page 1 failed
        // and nothing is displayed. "" + errMsg turns a null message into the text "null".
        if (pageIndex == 1 && dataLists.size() == 0) {// 表示获取第一页数据失败
            showEnmpty("" + errMsg, R.drawable.no_dynamic, true);
        }
    }

    @Override
    public void getDataFromNet(boolean isShowProgress) {
        showProgress(isShowProgress, "");
        // Builds the presenter here too, in case this runs before initPresenter.
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicPresenter(this);
        }
        refreshData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DynamicBean.DynamicActiivtyBean bean = adapter.getItem(position);
        // activityType 3 navigates: jpush_type 0 opens the product detail, and any other value
        // opens the web page. Every other type goes to packetShare.
        if (bean.activityType == 3)
        {
            Intent intent = null;
            if (bean.jpush_type == 0) {
                intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("key_goods_id", bean.goodsId);
                // Request code 1 is started on the host activity.
                getActivity().startActivityForResult(intent, 1);
            } else {
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", bean.activityName);
                intent.putExtra("url", bean.activityUrl);
                getActivity().startActivityForResult(intent, 1);
            }
        } else {
            // redPacketContent is passed for both the second and third arguments.
            packetShare(bean.redUrl, bean.redPacketContent, bean.redPacketContent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets to page 1 for any request or result code, so the success handler replaces the
        // whole list.
        pageIndex = 1;
        refreshData();
    }
}
