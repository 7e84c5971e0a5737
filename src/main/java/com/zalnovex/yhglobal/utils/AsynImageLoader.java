/*
 * Loads a remote image into an ImageView through the shared Universal Image Loader. One
 * placeholder is used while loading, on failure and for an empty url, and useCache switches memory
 * and disk caching together.
 */
package com.zalnovex.yhglobal.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 验证码图片加载：useCache 为 false 时每次都重新下载（同一地址每次返回新验证码）
 */
public class AsynImageLoader {

    public void showImageAsyn(ImageView imageView, String url, int defaultRes, boolean useCache) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(useCache)
                .cacheOnDisk(useCache)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
