package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhglobal.manager.presenter.AddPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.CancelPraisePresenter;
import com.zalnovex.yhglobal.manager.presenter.MyPraisePresenter;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterMyPraiseList;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.ICancelPraise;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.IAddPraiseView;
import com.zalnovex.yhglobal.ui.iview.IMyPraiseView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MyPraiseActivity extends BaseActivity implements View.OnClickListener, IMyPraiseView, ICancelPraise, View.OnTouchListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, IAddPraiseView, AdapterView.OnItemClickListener {

    private static final String TAG = MyPraiseActivity.class.getSimpleName();
    private PullToRefreshListView lv_my_praise_list;
    private ListView lv_actual_praise;
    private MyPraisePresenter mMyPraisePresenter;
    private CancelPraisePresenter mCancelPraisePresenter;
    private AdapterMyPraiseList mAdapterMyPraiseList;
    private AddPraisePresenter mAddPraisePresenter;
    private int addPraisePosition;
    private HeaderLayout mHeaderLayout;
    private HeaderLayout mTitleBar;
    private List<MyPraiseBean.PraiseProduct> allData = new ArrayList<>();
    boolean isRefresh = false;
    boolean hasMore = false;
    private int page = 1;
    private int pageSize = 20;
    /**
     * 记录列表总条数
     */
    private long count;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_usercenter_my_praise);
        //采集收藏统计接口
        BIUtils.collectPage(this, "2.13", "collect");
        lv_my_praise_list = (PullToRefreshListView) findViewById(R.id.lv_my_praise_list);
        lv_my_praise_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_actual_praise = lv_my_praise_list.getRefreshableView();
        mAdapterMyPraiseList = new AdapterMyPraiseList(this);
        lv_actual_praise.setAdapter(mAdapterMyPraiseList);
        lv_actual_praise.setOnItemClickListener(this);
        mAdapterMyPraiseList.setmICancelPraise(this);

        lv_my_praise_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        mMyPraisePresenter = new MyPraisePresenter(this);
        mCancelPraisePresenter = new CancelPraisePresenter(this);
        mAddPraisePresenter = new AddPraisePresenter(this);
        initData();
        lv_my_praise_list.setOnTouchListener(this);
        lv_my_praise_list.setOnRefreshListener(this);
        lv_my_praise_list.setOnLastItemVisibleListener(this);
    }

    private void initData() {
        // The progress shown here is hidden in getDataList or vollyError.
        showProgress(false,"");
        getData();
    }

    private void getData() {
        mMyPraisePresenter.getMyPraise(UserInfoManager.getInstance().getMemberId() + "", page, pageSize);
    }

    @Override
    public void initView() {
        setTitle("收藏", R.drawable.titile_bar_left_icon,
                "", R.color.white, R.color.color_2, R.color.red);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getDataList(List<MyPraiseBean.PraiseProduct> data) {
        hideProgress();
        // Paging ends once the pages requested cover the total, e.g. count 45 and page 3 gives 45
        // <= 60, so pull-up is disabled. This relies on getDataCount having set count first; while
        // count is still 0 it disables on any page.
        if (count <= pageSize * page) {
            lv_my_praise_list.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (isRefresh) {
            allData.clear();
        }
        if (mAdapterMyPraiseList != null && data != null && data.size() > 0) {
            // Rows are appended only while fewer than count are held. A page that arrives after
            // allData already reaches the total is dropped and only the toast shows.
            if (allData.size() < count) {
                allData.addAll(data);
            } else {
                Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null or empty page shows the empty state only when nothing has been accumulated
            // yet.
            setEnmpty();
        }
        mAdapterMyPraiseList.setData(allData);
        mAdapterMyPraiseList.notifyDataSetChanged();
        lv_actual_praise.scrollTo(0, -1);

    }

    private void setEnmpty() {
        if (allData == null || allData.size() <= 0)
            showEnmpty("还没有收藏过...", R.drawable.not_praise_icon, false);
    }

    @Override
    public void cancelPraise(final long memberId, final long productId, int position) {
        try {
            JsonObject js = new JsonObject();
            js.addProperty("memberId", memberId);
            js.addProperty("productId", productId);
            // position is passed through so cancelSuccess can find the row in allData.
            if (mCancelPraisePresenter != null)
                mCancelPraisePresenter.cancelPraise(js.toString(), position);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void praise(long memberId, long productId, int position) {
        // addPraise takes only the product id, so the row is remembered here for addPraiseSuccess.
        // A second praise before the first returns overwrites it.
        addPraisePosition = position;
        if (mAddPraisePresenter != null)
            mAddPraisePresenter.addPraise(productId);
    }

    @Override
    public void cancelSuccess(int position) {
        try {
            if (allData != null && mAdapterMyPraiseList != null) {
                // position indexes allData. An out-of-range index is caught and logged, leaving
                // the list unchanged. The flag is set to true here and back to false in
                // addPraiseSuccess.
                allData.get(position).isPraise = true;
                mAdapterMyPraiseList.setData(allData);
                mAdapterMyPraiseList.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void cancelFiald(String msg) {
    }

    @Override
    public void vollyError(String result) {
        // Rolls back the page advanced by the failed pull-up, so the retry requests the same page
        // again. It never goes below 1.
        if (page > 1)
            page--;
        try {
            hideProgress();
            setEnmpty();
            BBGGlobalDialog.getInstance().showDialog(this, "网络不给力，请重试！","重试",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    void refreshUpdate() {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        lv_my_praise_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        lv_my_praise_list.onRefreshComplete();
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Returns before the pull direction is read, so once every row is held no pull reloads
        // anything; the pull indicator is still closed via refreshUpdate.
        if (count <= allData.size()) {
            showToast(R.string.no_more_data);
            refreshUpdate();
            return;
        }
        PullToRefreshBase.Mode mode = lv_my_praise_list.getCurrentMode();
        // initContentView sets PULL_FROM_END, so this first-page branch runs only if the mode is
        // changed elsewhere.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            isRefresh = true;
            hasMore = false;
            page = 1;
            pageSize = 20;
        } else {
            isRefresh = false;
            hasMore = true;
            // page advances only while rows remain, e.g. 20 of 45 held moves page 1 to 2.
            if (allData.size() < count)
                page++;
            pageSize = 20;
        }
        getData();
        refreshUpdate();
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void addPraiseSuccess(boolean isSuccess) {
        try {
            showToast(R.string.praise_success);
            if (allData != null && mAdapterMyPraiseList != null) {
                allData.get(addPraisePosition).isPraise = false;
                mAdapterMyPraiseList.setData(allData);
                mAdapterMyPraiseList.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void addPraiseFailure(String result) {
        try {
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void showNetError() {
        try {
            super.showNetError();
            BBGGlobalDialog.getInstance().showDialog(this, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry after a network error restarts from the first page. isRefresh makes
                    // getDataList clear the rows it already holds.
                    isRefresh = true;
                    hasMore = false;
                    page = 1;
                    pageSize = 20;
                    getData();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getDataCount(long count) {
        this.count = count;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyPraiseBean.PraiseProduct praiseProduct = (MyPraiseBean.PraiseProduct) mAdapterMyPraiseList.getItem(position);
        if (!Utils.isNull(praiseProduct)) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            // Both ids are sent as strings.
            intent.putExtra("key_goods_id", praiseProduct.goodsId + "");
            intent.putExtra("key_product_id", praiseProduct.productId + "");
            startActivity(intent);
        }
    }
}
