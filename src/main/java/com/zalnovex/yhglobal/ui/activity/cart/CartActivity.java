/*
 * Hosts CartFragment in layout_content and has no logic of its own; initView and initPresenter are
 * left empty.
 */
package com.zalnovex.yhglobal.ui.activity.cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.fragment.CartFragment;

/**
 * 购物车页面，承载 CartFragment
 */
public class CartActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // 重建时FragmentManager已恢复了原来的Fragment，不再重复添加
        Fragment fragment = fm.findFragmentByTag("CartFragment");
        if (fragment == null) {
            // The tag "CartFragment" must match the lookup above, or each recreation adds another
            // copy.
            fm.beginTransaction().add(R.id.layout_content, new CartFragment(), "CartFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void initContentView() {
        // activity_cart has to provide the layout_content container that the transaction targets.
        setContentView(R.layout.activity_cart);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {

    }
}
