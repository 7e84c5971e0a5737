/*
 * Shows image URLs as full-screen pages in a ViewPager built in code, loading each page through
 * the shared Universal Image Loader instance. Arguments are read in onCreateView, so they must be
 * set before the fragment is shown. The click listener is read at tap time and may be set
 * whenever. The adapter creates a fresh ImageView for each page as it comes into range and removes
 * it when it leaves.
 */
package com.zalnovex.yhglobal.ui.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏看图：参数 "array"（图片地址 String[]）和 "index"（先显示第几张），左右滑动翻页，点图片回调 OnClickListener。
 */
public class ShowImageViewDialog extends DialogFragment {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A black full-screen theme without a title, so the pages cover the whole window.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or a missing "array" entry give an empty array, so the pager shows no
        // pages instead of failing on null.
        final String[] urls = args == null || args.getStringArray("array") == null ? new String[0] : args.getStringArray("array");
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked on every tap because the listener can be set or cleared after
                        // the pages exist.
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick();
                        }
                    }
                });
                ImageLoader.getInstance().displayImage(urls[position], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (args != null) {
            // Set after setAdapter so the index refers to the loaded pages; without arguments the
            // pager stays on page 0.
            pager.setCurrentItem(args.getInt("index", 0));
        }
        return pager;
    }
}
