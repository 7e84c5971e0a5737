/*
 * Lazily creates a single shared OkHttpClient with a 15 s connect timeout and a 20 s read timeout.
 */
package cc.zenrirex.app.util;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * One shared OkHttp client for the part.
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls still create only one client. The timeouts are
     * applied only when that client is first created.
     */
    public static synchronized OkHttpClient getInstance(Context context) {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            client.setReadTimeout(20, TimeUnit.SECONDS);
        }
        return client;
    }
}
