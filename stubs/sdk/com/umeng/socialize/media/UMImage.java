/*
 * Stand-in for the Umeng share image (com.umeng.socialize.media.UMImage).
 * Service SDK, not served: it only holds the image named for a share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
