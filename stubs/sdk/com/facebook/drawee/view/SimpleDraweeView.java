/*
 * Stand-in for Fresco's image view (com.facebook.drawee.view.SimpleDraweeView).
 * The served Fresco needs a native pipeline that cannot load on a JVM, so this is an ImageView
 * that hands loading to the served Universal-Image-Loader (set up by Fresco.initialize).
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    @Override
    public void setImageURI(Uri uri) {
        if (!ImageLoader.getInstance().isInited()) {
            Fresco.initialize(getContext());
        }
        int placeholder = hierarchy.getPlaceholderImage();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        String url = uri == null ? null : uri.toString();
        // Fresco's res://<package>/<id> is one of the app's drawables: drawable://<id> to the loader
        if (uri != null && "res".equals(uri.getScheme())) {
            url = "drawable://" + uri.getLastPathSegment();
        }
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}
