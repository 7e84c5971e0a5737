/*
 * Shows the confirmation screen after an after-sale request is submitted, and offers two ways out.
 * The request id arrives as the "reverseApplyId" intent extra in initView and is passed on
 * unchanged to AfterSaleDetailActivity. The other button returns to FrameworkActivity and
 * broadcasts "action_logout_succ" through the local broadcast manager created in initContentView.
 * Both paths finish this screen, so Back does not return here.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.ui.FrameworkActivity;

public class ApplyAfterSaleSuccessActivity extends BaseActivity implements View.OnClickListener {


    private Button btn_pay_success_to_orders;
    private Button btn_success_to_homepage;
    private LocalBroadcastManager lbm;
    private String reverseApplyId;

    @Override
    public void initContentView() {
        lbm = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_apply_retrun_success);
    }

    @Override
    public void initView() {
        setTitle("", R.drawable.white_back, R.color.color_f03468, R.color.transparent);
        btn_pay_success_to_orders = ((Button) findViewById(R.id.btn_pay_success_to_orders));
        btn_success_to_homepage = ((Button) findViewById(R.id.btn_success_to_homepage));
        btn_pay_success_to_orders.setOnClickListener(this);
        btn_success_to_homepage.setOnClickListener(this);

        // This is null when the extra is absent, and it is then passed to the detail screen as
        // null.
        reverseApplyId = getIntent().getStringExtra("reverseApplyId");
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_success_to_orders:
                Intent detailIntent = new Intent(this, AfterSaleDetailActivity.class);
                detailIntent.putExtra("reverseApplyId", reverseApplyId);
                startActivity(detailIntent);
                finish();
                break;
            case R.id.btn_success_to_homepage:
                Intent homeIntent = new Intent(this, FrameworkActivity.class);
                startActivity(homeIntent);
                // This is sent after the home screen starts; lbm must already be set in
                // initContentView, or this call throws.
                lbm.sendBroadcast(new Intent("action_logout_succ"));
                finish();
                break;
        }
    }
}
