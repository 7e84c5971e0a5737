/*
 * Builds a fixed row of round images when constructed, showing at most count of the given URLs.
 * Each image is 30dp square with a 5dp gap on its right, and each URL is handed to the shared
 * ImageLoader to fill its view.
 */
package com.zalnovex.yhglobal.ui.widget.reputation;

import android.content.Context;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnovex.yhglobal.ui.common.RoundImageView;

import java.util.List;

/**
 * 一排圆形头像（参与口碑的用户）：显示 images 的前 count 张。
 */
public class ImageHorizontalLinearLayout extends LinearLayout {

    public ImageHorizontalLinearLayout(Context context, List<String> images, int count) {
        super(context);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (30 * density);
        int margin = (int) (5 * density);
        // A null list, or a count of zero or less, gives an empty row. With 5 URLs and a count of
        // 3, three images are added.
        int n = Math.min(count, images == null ? 0 : images.size());
        for (int i = 0; i < n; i++) {
            RoundImageView image = new RoundImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, margin, 0);
            addView(image, lp);
            ImageLoader.getInstance().displayImage(images.get(i), image);
        }
    }
}
