/*
 * Hosts one ProductDetailFragment, passing it the productId, goodsId, productBn and productBarCode
 * read from the launching intent. The fragment is looked up by tag first, so a recreated activity
 * reuses the fragment the manager restored instead of adding a second. Closing plays the
 * push_bottom animations, and Back first closes the fragment's sliding menu if it is open.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.fragment.product.ProductDetailFragment;

public class ProductDetailActivity extends BaseFragmentActivity {

    public static final String KEY_PRODUCT_ID = "key_product_id";
    public static final String KEY_PRODUCT_BN = "key_product_bn";
    public static final String KEY_PRODUCT_BARCODE = "key_product_barCode";
    public static final String KEY_GOODS_ID = "key_goods_id";
    ProductDetailFragment fragment;
    String productId = "";
    String productBn = "";
    String productBarCode = "";
    String goodsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("ProductDetailFragment");
        // The arguments read the four fields, which hold intent values only once initContentView
        // has run; otherwise they are empty strings. The bundle is used only when no fragment with
        // the tag exists yet.
        Bundle arg = new Bundle();
        arg.putString("productId", productId);
        arg.putString("goodsId", goodsId);
        arg.putString("productBn", productBn);
        arg.putString("productBarCode", productBarCode);

        if (fragment == null) {
            this.fragment = ProductDetailFragment.newInstance(arg);
        } else {
            this.fragment = (ProductDetailFragment) fragment;
        }
        // The fragment is added only on a fresh start. After recreation the restored fragment is
        // already in place, and isAdded stops it from being added twice.
        if (savedInstanceState == null && !this.fragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            ft.add(R.id.layout_content, this.fragment, "ProductDetailFragment").commitAllowingStateLoss();
        }
        // API 19 以下隐藏状态栏占位视图
        if (Build.VERSION.SDK_INT < 19) {
            findViewById(R.id.blank_view_for_status_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_product_detail);
        if (getIntent().hasExtra(KEY_PRODUCT_ID)) {
            productId = getIntent().getStringExtra(KEY_PRODUCT_ID);
        }
        if (getIntent().hasExtra(KEY_GOODS_ID)) {
            goodsId = getIntent().getStringExtra(KEY_GOODS_ID);
        }
        if (getIntent().hasExtra(KEY_PRODUCT_BN)) {
            productBn = getIntent().getStringExtra(KEY_PRODUCT_BN);
        }
        if (getIntent().hasExtra(KEY_PRODUCT_BARCODE)) {
            productBarCode = getIntent().getStringExtra(KEY_PRODUCT_BARCODE);
        }
    }

    @Override
    public void initView() {


    }

    @Override
    public void initPresenter() {

    }

    private boolean isChangeCloseAnim = true;

    @Override
    public void finish() {

        super.finish();
        if (isChangeCloseAnim) {
            // Calling overridePendingTransition right after super.finish sets the animation for
            // this closing transition.
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    @Override
    public void onBackPressed() {
        // While the fragment reports its sliding menu as open, Back only closes the menu and the
        // activity stays.
        if (fragment != null && fragment.getSlidingmenuStatus() == true) {
            fragment.setSlidingmenuStatus(false);
        } else {
            super.onBackPressed();
        }
    }

}
