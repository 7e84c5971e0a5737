/*
 * Holds the application context and runs one-time startup setup: display metrics, the two network
 * clients and the global Universal Image Loader with a shared set of display options. getInstance
 * creates an instance lazily, but onCreate also stores itself as the singleton, so the instance
 * that received onCreate is the one returned afterwards. initImageLoader reads the context field,
 * so it depends on onCreate assigning context first.
 */
package cc.zenrirex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.util.ImageLoaderFactory;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MainApp {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Display options shared by image requests: one placeholder drawable for empty URI, loading
     * and failure, memory and disk caching, EXACTLY scaling and RGB_565 decoding. It stays null
     * until onCreate runs initImageLoader.
     */
    public static DisplayImageOptions loadingOptions;
    private Context context;

    private static MainApp sInstance;

    /**
     * Creation is lazy and unsynchronized; once onCreate has run, that instance replaces any one
     * created here.
     */
    public static MainApp getInstance() {
        if (sInstance == null) {
            sInstance = new MainApp();
        }
        return sInstance;
    }


    private SharedPreferences preferences;
    public void onCreate(Context context) {
        this.context = context;
        LocalDisplay.init(context);
        sInstance = this;
        L.isDebug = false;
        NetClient.getInstance().init(context);
        HttpClient.getInstance().init(context);
        initImageLoader();
        enableStrictMode();
    }

    public void initNet(String base) {
        NetClient.getInstance().initNet(base);
    }

    private void enableStrictMode() {
    }


    private void initImageLoader() {
        loadingOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.loading_default)
                .showImageOnLoading(R.drawable.loading_default)
                .showImageOnFail(R.drawable.loading_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        // Builds the global loader configuration from the stored context, which onCreate sets
        // before calling this method.
        imageLoader.init(ImageLoaderFactory.getImageLoaderConfiguration(context));
    }
}
