/*
 * Holds one static Volley RequestQueue. init must run before addRequest, which otherwise
 * dereferences a null queue.
 */
package com.zalnovex.yhglobal.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列，由 MyApplication 启动时初始化
 */
public class VolleyRequestManager {

    private static RequestQueue mRequestQueue;

    public static synchronized void init(Context context) {
        if (mRequestQueue == null) {
            // The application context keeps the queue from holding an Activity; the synchronized
            // init and the null check create the queue only once.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static <T> void addRequest(Request<T> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }
}
