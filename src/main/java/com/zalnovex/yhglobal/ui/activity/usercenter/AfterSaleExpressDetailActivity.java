/*
 * Shows the logistics already submitted for one after-sale request, read-only. It loads the same
 * response type the entry screen uses, keyed by the intent's reverseApplyId. The callback shows
 * the return address together with the stored express company name and tracking number. The title
 * bar's right button opens customer service with the url extra when one was passed. Only the two
 * load callbacks do any work; the other view callbacks are empty.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;
import com.zalnovex.yhglobal.manager.presenter.ApplyAfterSaleDetailPresenter;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

public class AfterSaleExpressDetailActivity extends BaseActivity implements IApplyAfterSaleDetailView {

    private TextView return_express_address,return_express_phone,return_express_name,return_express_code,return_express_company,return_express_no;
    private ApplyAfterSaleDetailPresenter detailPresenter;
    /**
     * Both values come from the launching intent; url may be missing, in which case the right
     * button does only the base behaviour.
     */
    private String reverseApplyId,url;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_aftersale_express_detail);
    }

    @Override
    public void initView() {
        setTitle("物流信息", R.drawable.titile_bar_left_icon, "联系客服", R.color.white, R.color.black, R.color.red);
        reverseApplyId = getIntent().getStringExtra("reverseApplyId");
        url = getIntent().getStringExtra("url");
        return_express_address = (TextView) findViewById(R.id.return_express_address);
        return_express_phone = (TextView) findViewById(R.id.return_express_phone);
        return_express_name = (TextView) findViewById(R.id.return_express_name);
        return_express_code = (TextView) findViewById(R.id.return_express_code);
        return_express_company = (TextView) findViewById(R.id.return_express_company);
        return_express_no = (TextView) findViewById(R.id.return_express_no);
    }

    @Override
    public void rightTitleOnClick(View v) {
        // The base handler always runs first; customer service opens only when Utils.isNull
        // reports the url as present.
        super.rightTitleOnClick(v);
        if (!Utils.isNull(url))
        Utils.customerService(this, url);
    }

    @Override
    public void initPresenter() {
        // No progress indicator is shown before this load, yet the failure callback still calls
        // hideProgress.
        detailPresenter = new ApplyAfterSaleDetailPresenter(this);
        JsonObject json = new JsonObject();
        json.addProperty("reverseApplyId", reverseApplyId );
        detailPresenter.loadAfterSaleLogistices(json.toString());
    }

    @Override
    public void GetAfterSaleApplyDetailSuccess(AfterSaleDetailBean afterSaleDetailBean) {
    }

    @Override
    public void GetAfterSaleApplyDetailFailure(String result) {

    }

    @Override
    public void AfterSaleLogisticesAddSuccess(AfterSaleDetailAddExpressBean afterSaleDetailAddExpressBean) {

    }

    @Override
    public void AfterSaleLogisticesAddFailure(String result) {

    }

    @Override
    public void AfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean afterSaleDetailReturnAddressAndExpressBean) {
        // The same four address fields that AfterSaleExpressActivity shows, taken from the data
        // object of the load response.
        return_express_address.setText(afterSaleDetailReturnAddressAndExpressBean.data.receiveAddress);
        return_express_phone.setText(afterSaleDetailReturnAddressAndExpressBean.data.recevieMoble);
        return_express_name.setText(afterSaleDetailReturnAddressAndExpressBean.data.receiveName);
        return_express_code.setText(afterSaleDetailReturnAddressAndExpressBean.data.receiveZip);

        // Unlike the entry screen, which reads the company list, this screen reads the single
        // company and tracking number already stored on the request.
        return_express_company.setText(afterSaleDetailReturnAddressAndExpressBean.data.expressCompanyName);
        return_express_no.setText(afterSaleDetailReturnAddressAndExpressBean.data.expressNo);
    }

    @Override
    public void AfterSaleLogisticesLoadFailure(String result) {
        // Load errors appear as a toast with the server's text; views keep their layout defaults.
        hideProgress();
        showToast(result);
    }
}
