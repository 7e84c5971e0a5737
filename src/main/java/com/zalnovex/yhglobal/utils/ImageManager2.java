/*
 * Displays a local or remote image in an ImageView through the shared Universal Image Loader,
 * decoding it at a requested size. One lazily created instance is returned to all callers.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 本地图片缩略图显示
 */
public class ImageManager2 {

    private static ImageManager2 instance;

    /**
     * synchronized stops two first calls from creating two instances.
     */
    public static synchronized ImageManager2 from(Context context) {
        if (instance == null) {
            instance = new ImageManager2();
        }
        return instance;
    }

    /**
     * 按 width x height 解码显示，path 为本地文件路径或完整地址
     */
    public void displayImage(ImageView imageView, String path, int defaultRes, int width, int height) {
        String uri = path != null && path.startsWith("/") ? "file://" + path : path;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .build();
        // ImageSize sets the target decode size, so large files are sampled down to about width x
        // height instead of being decoded in full.
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), options,
                new ImageSize(width, height), null, null);
    }
}
