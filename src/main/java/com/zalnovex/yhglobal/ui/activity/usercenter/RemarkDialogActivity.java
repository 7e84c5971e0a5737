/*
 * Shows a small dialog-styled screen with two buttons: one opens the app-store page for this app's
 * own package name, and the other just closes. Either button finishes the activity.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;

/**
 * 支付成功后弹出的好评对话框：去应用市场给本应用评价，或关闭
 */
public class RemarkDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 对话框样式，不要标题栏；必须在 setContentView（initContentView）之前设置
        setTheme(android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The base onCreate runs only after the theme and the window feature are set.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_remark_dialog);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_remark_go).setOnClickListener(this);
        findViewById(R.id.btn_remark_cancel).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_remark_go) {
            // The URI is built from getPackageName(), so it points at whatever package this app is
            // installed as.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity is checked first so a device without a store app gets a toast
            // instead of an ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                showToast("未找到应用市场");
            }
        }
        // Reached for both buttons, so the dialog closes whether or not a store was found.
        finish();
    }
}
