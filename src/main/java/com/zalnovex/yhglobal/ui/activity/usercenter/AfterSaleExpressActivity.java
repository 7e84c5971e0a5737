/*
 * Lets the user enter the return shipment for one after-sale request. Startup sends the intent's
 * reverseApplyId to the presenter; the load callback fills the return-address views, keeps the
 * express-company list and builds a picker from the company names. A pick arrives through the
 * handler and is written into the label. Either submit button validates both inputs, looks up the
 * chosen name's id in the loaded list and sends the request through the same presenter. On success
 * the screen finishes with result code 101.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;
import com.zalnovex.yhglobal.manager.presenter.ApplyAfterSaleDetailPresenter;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleDetailView;
import com.zalnovex.yhglobal.ui.widget.wheel.CancelReasonPickerView;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleExpressActivity extends BaseActivity implements IApplyAfterSaleDetailView , View.OnClickListener {

    private TextView return_express_address,return_express_phone,return_express_name,return_express_code,select_express_text;
    private EditText express_number_editText;
    private RelativeLayout select_express;
    private Button btn_express_comment;
    private CancelReasonPickerView pickerView;
    private ApplyAfterSaleDetailPresenter detailPresenter;
    private String reverseApplyId,select_express_company;
    private ArrayList<String> pickerViewList;
    /**
     * Companies from the load response, in server order; commentExpress matches the label text
     * against their names to recover the id to send.
     */
    private List<AfterSaleDetailReturnAddressAndExpressBean.ExpressCompanyList> expressCompanyList;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_aftersale_express);
    }

    @Override
    public void initView() {
        setTitle("填写物流信息", R.drawable.titile_bar_left_icon, "提交", R.color.white, R.color.black, R.color.red);
        // Id of the after-sale request, passed in by the list screen; the load request and the
        // submit request both send it.
        reverseApplyId = getIntent().getStringExtra("reverseApplyId");

        return_express_address = (TextView) findViewById(R.id.return_express_address);
        return_express_phone = (TextView) findViewById(R.id.return_express_phone);
        return_express_name = (TextView) findViewById(R.id.return_express_name);
        return_express_code = (TextView) findViewById(R.id.return_express_code);

        select_express = (RelativeLayout) findViewById(R.id.select_express);
        select_express_text = (TextView) findViewById(R.id.select_express_text);
        express_number_editText = (EditText) findViewById(R.id.express_number_editText);

        btn_express_comment = (Button) findViewById(R.id.btn_express_comment);

        select_express.setOnClickListener(this);
        btn_express_comment.setOnClickListener(this);
    }

    @Override
    public void rightTitleOnClick(View v) {
        // The title-bar button runs the same validation and submit as the bottom button, before
        // the base class handles the click.
        commentExpress();
        super.rightTitleOnClick(v);
    }

    @Override
    public void initPresenter() {
        // The progress shown here is hidden by initExpressCompanyList on success or by
        // AfterSaleLogisticesLoadFailure.
        showProgress(true, "");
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
        // AfterSaleListActivity checks for result code 101 in onActivityResult and reloads its
        // list from page 1.
        setResult(101);
        finish();
    }

    @Override
    public void AfterSaleLogisticesAddFailure(String result) {
        hideProgress();
        showToast(result);
    }

    @Override
    public void AfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean afterSaleDetailReturnAddressAndExpressBean) {
        return_express_address.setText(afterSaleDetailReturnAddressAndExpressBean.data.receiveAddress);
        return_express_phone.setText(afterSaleDetailReturnAddressAndExpressBean.data.recevieMoble);
        return_express_name.setText(afterSaleDetailReturnAddressAndExpressBean.data.receiveName);
        return_express_code.setText(afterSaleDetailReturnAddressAndExpressBean.data.receiveZip);
        // The list must be stored before initExpressCompanyList reads it, and the picker is built
        // from the names that method produces, so these three steps must stay in this order.
        expressCompanyList = afterSaleDetailReturnAddressAndExpressBean.data.expressCompanyList;
        initExpressCompanyList();
        pickerView = new CancelReasonPickerView(this,pickerViewList,handler);
    }

    /**
     * Copies each company's display name, in list order, so a picked name can be matched back to
     * its entry; also ends the loading progress.
     */
    private void initExpressCompanyList(){
        hideProgress();
        pickerViewList = new ArrayList<>();
        for (int i=0;i<expressCompanyList.size();i++){
            pickerViewList.add(expressCompanyList.get(i).expressCompanyName);
        }
    }

    @Override
    public void AfterSaleLogisticesLoadFailure(String result) {
        hideProgress();
        showToast(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_express:
                // The picker exists only after the load callback, so a tap before the data arrives
                // does nothing.
                if (pickerView != null) pickerView.show();
                break;
            case R.id.btn_express_comment:
                commentExpress();
                break;
        }
    }

    /**
     * Picker selections come back here, because this handler is given to the picker when it is
     * built. Messages with what 10001 carry the chosen company name as obj; other codes are
     * ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    select_express_text.setText((String)msg.obj);
                    select_express_company = (String)msg.obj;
                    break;
            }
        }
    };

    private void commentExpress(){
        // The company is checked before the tracking number, so a form with both fields empty only
        // reports the missing company.
        if (Utils.isNull(select_express_text.getText().toString())){
            showToast("请选择物流公司");
            return;
        }if (Utils.isNull(express_number_editText.getText().toString())){
            showToast("请填写物流单号");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("reverseApplyId", reverseApplyId);
        // Every entry whose name equals the label is checked, so with duplicate names the last
        // match sets the name and id. With no match, only reverseApplyId and expressNo are sent.
        // For example, a label equal to entry 2's name adds entry 2's name and id.
        for (int i=0;i<expressCompanyList.size();i++){
            if (select_express_text.getText().toString().equals(expressCompanyList.get(i).expressCompanyName)){
                json.addProperty("expressCompanyName",expressCompanyList.get(i).expressCompanyName);
                json.addProperty("expressCompanyId",expressCompanyList.get(i).expressCompanyId);
            }
        }
        // The tracking number is sent exactly as typed, without trimming.
        json.addProperty("expressNo",express_number_editText.getText().toString());
        detailPresenter.addAfterSaleLogistices(json.toString());
    }
}
