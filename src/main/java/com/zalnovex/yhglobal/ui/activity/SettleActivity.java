/*
 * Hosts SettleFragment and passes it, in the fragment's arguments, the buy type read from the
 * launching intent.
 */
package com.zalnovex.yhglobal.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.fragment.SettleFragment;

/**
 * 购物结算页面，承载 SettleFragment。
 * 调用方通过 BUY_TYPE 传购买方式："normal"（购物车结算）或 "direct"（立即购买）。
 */
public class SettleActivity extends BaseFragmentActivity {

    public static final String BUY_TYPE = "buyType";

    /**
     * Keeps its initial value when the intent has no BUY_TYPE extra.
     */
    private String buyType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // 重建时FragmentManager已恢复了原来的Fragment，不再重复添加
        Fragment fragment = fm.findFragmentByTag("SettleFragment");
        // On recreation the restored fragment keeps its original arguments, so buyType is not sent
        // again.
        if (fragment == null) {
            fragment = new SettleFragment();
            Bundle arg = new Bundle();
            // buyType must already hold the intent value here, which requires initContentView to
            // have run during super.onCreate.
            arg.putString(BUY_TYPE, buyType);
            fragment.setArguments(arg);
            // commitAllowingStateLoss lets the commit go ahead even if state was already saved.
            fm.beginTransaction().add(R.id.layout_content, fragment, "SettleFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_settle);
        if (getIntent().hasExtra(BUY_TYPE)) {
            buyType = getIntent().getStringExtra(BUY_TYPE);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {

    }
}
