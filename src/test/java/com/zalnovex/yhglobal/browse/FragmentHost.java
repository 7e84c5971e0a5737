package com.zalnovex.yhglobal.browse;

import android.widget.FrameLayout;

import com.zalnovex.yhglobal.base.BaseFragmentActivity;

/** A plain screen of the app's fragment-activity kind, to hold one fragment as FrameworkActivity holds its tabs. */
public class FragmentHost extends BaseFragmentActivity {
    @Override
    public void initContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initPresenter() {
    }
}
