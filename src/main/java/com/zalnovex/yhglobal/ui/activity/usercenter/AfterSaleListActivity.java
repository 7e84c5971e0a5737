/*
 * Shows a paged list of the user's after-sale requests with pull-to-refresh at both ends. Each
 * request sends pageNo and pageSize to the presenter. isRefresh decides whether the success
 * callback clears the adapter before appending, and count (the server's totalSize) limits paging.
 * Row actions from the adapter call back into this activity: cancel after a confirm dialog, open
 * the detail screen, or open express entry for a result. A successful cancel or express result 101
 * reloads from page 1.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean;
import com.zalnovex.yhglobal.manager.presenter.ApplyAfterSaleListPresenter;
import com.zalnovex.yhglobal.ui.adapter.ApplyAfterSaleListAdapter;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleListView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AfterSaleListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, IApplyAfterSaleListView {

    private PullToRefreshListView pullToRefreshView;
    private ApplyAfterSaleListPresenter afterSaleListPresenter;
    /**
     * One-based page number; reset to 1 by a pull from the start, a successful cancel and an
     * express-entry result.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * When true, the next successful response clears the list before appending. It stays true
     * until a pull from the end sets it false.
     */
    boolean isRefresh = false;
    boolean hasMore = false;
    /**
     * Server totalSize from the latest response; it is 0 until the first response arrives.
     */
    private int count;
    private ListView mAfterSaleListView;
    private ApplyAfterSaleListAdapter adapter;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_aftersale_list);
    }

    @Override
    public void initView() {
        setTitle("退款/退货", R.drawable.titile_bar_left_icon, "",R.color.white, R.color.color_2, R.color.red);
        pullToRefreshView = (PullToRefreshListView) findViewById(R.id.lv_aftersale);
        pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());
        pullToRefreshView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshView.setOnRefreshListener(this);

        mAfterSaleListView = pullToRefreshView.getRefreshableView();
        adapter = new ApplyAfterSaleListAdapter(this,this,new ArrayList<AfterSaleApplyListBean.OrderData>());
        mAfterSaleListView.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        afterSaleListPresenter = new ApplyAfterSaleListPresenter(this);
        initData();
    }

    public void initData(){
        showProgress(true, "");
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", page);
        json.addProperty("pageSize", pageSize);
        afterSaleListPresenter.getAfterSaleApplyList(json.toString());
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshBase.Mode mode = pullToRefreshView.getCurrentMode();
        // A pull from the start restarts at page 1 and replaces the list. A pull from the end
        // appends, and advances the page only while fewer items are loaded than count. For
        // example, 20 of 45 loaded requests page 2. With 45 of 45, the same page is requested
        // again and the success callback shows the no-more-data toast.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            isRefresh = true;
            hasMore = false;
            page = 1;
        } else {
            isRefresh = false;
            hasMore = true;
            if (adapter.getData().size() < count)
                page++;
        }
        initData();
        // This runs right after the request is sent, not when the response arrives, so the pull
        // indicator closes and the label updates immediately.
        refreshUpdate();
    }

    void refreshUpdate() {
        // The label is the current date and time in abbreviated form, shown as the last-update
        // text.
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        pullToRefreshView.onRefreshComplete();
    }

    private void setEnmpty(){
        // With no items, pulling is turned off so the empty placeholder cannot be pulled; nothing
        // in this class switches the mode back on.
        if (adapter.getData() == null || adapter.getData().size() <= 0) {
            pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            showEnmpty("还没有申请售后...", R.drawable.no_apply_after_sale, false);
        }
    }

    @Override
    public void GetAfterSaleApplyListSuccess(final AfterSaleApplyListBean afterSaleApplyListBean) {
        hideProgress();
        try {
            // totalSize is read before the null checks below. A null response or null data throws
            // here, the catch logs it, and the list stays as it was.
            count = afterSaleApplyListBean.data.totalSize;

            if(isRefresh)
                adapter.getData().clear();

            if(afterSaleApplyListBean != null && afterSaleApplyListBean.data != null
                    && afterSaleApplyListBean.data.data != null){
                // New rows are appended only while fewer are held than the total. After a clear
                // the size is 0, so a refresh always appends.
                if(adapter.getData().size() < count){
                    adapter.getData().addAll(afterSaleApplyListBean.data.data);
                }else{
                    Toast.makeText(this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
                }
            }

            // The placeholder is checked after the update, so a refresh returning no rows shows
            // it.
            if (adapter.getData() == null || adapter.getData().size() <=0){
                setEnmpty();
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void GetAfterSaleApplyListFailure(String result) {
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void CancelAfterSaleApplySuccess(AfterSaleApplyCancelBean afterSaleApplyCancelBean) {
        hideProgress();
        isRefresh = true;
        page = 1;
        showToast("取消成功");
        // Reloads from page 1 with clearing, the same as a pull from the start.
        initData();
    }

    @Override
    public void CancelAfterSaleApplyFailure(String result) {
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void CancelAfterSaleApply(final AfterSaleApplyListBean.OrderData item) {
        // The cancel request is sent only when the user confirms in the dialog; dismissing it
        // sends nothing.
        BBGGlobalDialog.getInstance().showDialog(this,
                getString(R.string.dialog_deleteaftersale_msg),
                getString(R.string.comfirm),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgress(true, "");
                        JsonObject json = new JsonObject();// 取消售后
                        json.addProperty("reverseApplyId", item.reverseApplyId);
                        // Cancellation from this list always sends an empty reason.
                        json.addProperty("cancelReason", "");
                        afterSaleListPresenter.cancelAfterSaleApply(json.toString());
                    }
                });
    }

    @Override
    public void StartAfterSaleApplyDetail(AfterSaleApplyListBean.OrderData item) {
        startActivity(new Intent(this,AfterSaleDetailActivity.class).putExtra("reverseApplyId",item.reverseApplyId));
    }

    @Override
    public void StartAfterSaleApplyExpress(AfterSaleApplyListBean.OrderData item) {
        // Request code 101 is passed, but onActivityResult checks only the result code.
        startActivityForResult(new Intent(this,AfterSaleExpressActivity.class).putExtra("reverseApplyId",item.reverseApplyId),101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AfterSaleExpressActivity returns 101 after a successful submit; any other result, such
        // as backing out, leaves the list unchanged.
        if (resultCode == 101){
            isRefresh = true;
            page = 1;
            initData();
        }
    }
}
