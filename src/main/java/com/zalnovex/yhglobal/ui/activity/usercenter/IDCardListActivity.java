/*
 * Lists the user's saved ID cards above a footer view and reloads them when needed. initPresenter
 * creates an IDCardPresenter, hands it to IDCardAdapter and requests the list. The presenter
 * answers through the IIDCardView callbacks, which either fill the adapter or show an empty
 * layout. A successful delete, the empty layout's refresh, and an activity result with code 102
 * each request the list again.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhglobal.manager.presenter.IDCardPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.IDCardAdapter;
import com.zalnovex.yhglobal.ui.iview.IIDCardView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 个人信息-身份证-列表
 */
public class IDCardListActivity extends BaseActivity implements IIDCardView, AdapterView.OnItemClickListener {

    private IDCardPresenter idCardPresenter;
    private View footerView;
    private IDCardAdapter idcardAdapter;
    private ArrayList<IDCardListBean.IDCardInfo> idcardList;
    private ListView actualListView;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_idcard_list);
        // The page view is recorded with BIUtils as soon as the layout is set.
        BIUtils.collectPage(this, "2.13", "IDcard");
    }

    @Override
    public void initView() {
        setTitle("身份证管理", R.drawable.filter_cancel, R.color.white, R.color.black_333);
        actualListView = (ListView) findViewById(R.id.lv_idcard);
        actualListView.setLayoutAnimation(AnimitionUtils.getListAnim());
        actualListView.setOnItemClickListener(this);
        idcardAdapter = new IDCardAdapter(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.idcard_list_footer, null);
        actualListView.addFooterView(footerView);
        actualListView.setAdapter(idcardAdapter);
    }

    private void getIDCardList() {
        // Every load shows progress and starts with a new list; the request body is an empty JSON
        // object, "{}".
        showProgress(false, "");
        JsonObject json = new JsonObject();
        idcardList = new ArrayList<>();
        idCardPresenter.getIDCardList(json.toString());
    }

    @Override
    public void initPresenter() {
        // The presenter must exist before the first load, since getIDCardList calls it directly.
        idCardPresenter = new IDCardPresenter(this);
        idcardAdapter.setPresenter(idCardPresenter);
        getIDCardList();
    }

    /**
     * 获取身份证列表-成功
     *
     * @param idcardBean
     */
    @Override
    public void getIDCardListSucc(IDCardListBean idcardBean) {
        hideProgress();
        // A null bean, null data or zero cards all hide the list and show the no-data layout;
        // otherwise the cards replace the list's contents and the adapter receives the list.
        if (idcardBean != null && idcardBean.data != null && idcardBean.data.size() > 0) {
            actualListView.setVisibility(View.VISIBLE);
            idcardList.clear();
            idcardList.addAll(idcardBean.data);
            idcardAdapter.setIDCardList(idcardList);
            hideEnmpty();
        } else {
            actualListView.setVisibility(View.GONE);
            showEnmpty("暂无身份证信息...", R.drawable.no_idcard, false);
        }
    }

    /**
     * 空层刷新
     *
     * @param v
     */
    @Override
    public void enmptyRefreshOnClick(View v) {
        // The reload starts before the base class's refresh handling runs.
        getIDCardList();
        super.enmptyRefreshOnClick(v);
    }

    /**
     * 获取列表-失败
     *
     * @param result
     */
    @Override
    public void getIDCardListFail(String result) {
        // Progress is hidden on both outcomes, so a failed load does not leave the progress
        // indicator showing.
        hideProgress();
        actualListView.setVisibility(View.GONE);
        showEnmpty("网络不给力，请重试...", R.drawable.empty_nodata, true);
    }

    /**
     * item-点击
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 身份证-删除成功
     *
     * @param result
     */
    @Override
    public void delIDCardSucc(String result) {
        // After a delete, the whole list is fetched again rather than the row being removed
        // locally.
        getIDCardList();
    }

    /**
     * 身份证-删除失败
     *
     * @param result
     */
    @Override
    public void delIDCardFail(String result) {
        try {
            // Any exception from showing the toast is logged rather than thrown.
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 reloads, whatever the request code; other results leave the list as
        // it is.
        if (resultCode == 102) {//返回刷新列表
            getIDCardList();
        }
    }
}
