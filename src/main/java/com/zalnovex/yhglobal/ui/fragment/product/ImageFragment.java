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
 * 晒单图片编辑（MultiPicEditActivity）中的一页：显示一张本地图片，裁剪后用 update 换成新图片
 */
public class ImageFragment extends BaseFragment {

    private static final String KEY_PATH = "path";

    private ImageView image;
    /**
     * Set by update before initView runs. In that case initView keeps this value and does not read
     * the arguments.
     */
    private String path;

    public static ImageFragment newInstance(String path) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        image = (ImageView) view.findViewById(R.id.iv_fragment_image);
        if (path == null) {
            path = getArguments().getString(KEY_PATH);
        }
        show();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 换成新的图片路径（页面还没创建时，创建后显示新路径）
     */
    public void update(String path) {
        this.path = path;
        // Writing to the arguments as well means a re-created fragment shows the new path. This
        // needs the fragment to have been made through newInstance.
        getArguments().putString(KEY_PATH, path);
        // Before initView there is no image view, so the new path is only stored and shown later.
        if (image != null) {
            show();
        }
    }

    private void show() {
        // 本地路径不带协议头，ImageLoader 需要 file://
        String uri = path;
        if (uri != null && !uri.contains("://")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, image, MyApplication.getInstance().getOption());
    }
}
