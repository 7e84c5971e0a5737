/*
 * Image loader setup: 3 threads, an 8 MiB LRU memory cache that keeps one size per image, a 50 MiB
 * disk cache, and last-in-first-out queueing so the newest requests load first.
 */
package cc.zenrirex.app.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderFactory {
    public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context) {
        // Uses the application context, so the configuration does not hold on to an activity.
        return new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(8 * 1024 * 1024))
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
    }
}
