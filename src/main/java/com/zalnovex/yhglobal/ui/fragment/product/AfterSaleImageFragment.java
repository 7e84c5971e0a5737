/*
 * Shows one full-screen image loaded by ImageLoader from the URL stored in the fragment's
 * arguments.
 */
package com.zalnovex.yhglobal.ui.fragment.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 多图浏览（MultiPicActivity / ImageViewPagerActivity）中的一页：整屏显示一张网络图片
 */
public class AfterSaleImageFragment extends BaseFragment {

    private static final String KEY_URL = "url";

    /**
     * The URL is kept in the arguments Bundle rather than a field, so it is still there when the
     * system re-creates the fragment.
     */
    public static AfterSaleImageFragment newInstance(String url) {
        AfterSaleImageFragment fragment = new AfterSaleImageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ImageView image = (ImageView) view.findViewById(R.id.iv_fragment_image);
        // getArguments() is only filled when the fragment was made through newInstance.
        ImageLoader.getInstance().displayImage(getArguments().getString(KEY_URL), image,
                MyApplication.getInstance().getOption());
    }

    @Override
    public void initPresenter() {

    }
}
