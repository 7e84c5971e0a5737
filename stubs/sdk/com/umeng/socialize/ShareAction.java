/*
 * Stand-in for the Umeng share builder (com.umeng.socialize.ShareAction).
 * Service SDK, not served: no share panel or platform app exists here, so open() and share()
 * tell every listener, on the main thread, that the share was cancelled (it did not happen).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public ShareAction setListenerList(UMShareListener... list) {
        listeners.clear();
        if (list != null) {
            for (UMShareListener l : list) {
                if (l != null) {
                    listeners.add(l);
                }
            }
        }
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /** Opens the panel: the first platform of the display list stands for the user's pick. */
    public void open() {
        SHARE_MEDIA pick = platform;
        if (pick == null && displayList != null && displayList.length > 0) {
            pick = displayList[0];
        }
        cancelled(pick);
    }

    public void share() {
        cancelled(platform);
    }

    private void cancelled(final SHARE_MEDIA target) {
        final List<UMShareListener> copy = new ArrayList<UMShareListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener l : copy) {
                    l.onCancel(target);
                }
            }
        });
    }
}
