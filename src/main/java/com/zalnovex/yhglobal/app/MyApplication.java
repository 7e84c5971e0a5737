/*
 * Runs once per process before any activity and sets up shared state in a fixed order. It sets the
 * screen size, then logging and the server host from Config, then the data cache, networking and
 * image loading. Fresco and the config and user managers follow, and the saved user is restored
 * last. Most state sits in static fields read by the rest of the app, so getInstance and
 * getDataCache return null before onCreate. All the DisplayImageOptions builders start from
 * baseOption and differ only in placeholder and rounding.
 */
package com.zalnovex.yhglobal.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.qiyukf.unicorn.api.Unicorn;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.manager.db.DBUserManager;
import com.zalnovex.yhglobal.net.VolleyRequestManager;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DataCache;
import com.zalnovex.yhglobal.utils.NetUtils;

import java.io.File;

/**
 * 应用入口：屏幕尺寸、网络状态、Cookie、数据缓存、图片加载配置，启动时恢复已登录用户
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static DataCache dataCache;
    private static String cookieStr = "";

    /**
     * Captured once in onCreate, so they keep the size of the orientation at launch.
     */
    public static int displayWidth;
    public static int displayHeight;
    /** 评论提交成功，返回评论列表时刷新 */
    public static boolean isCommentSuccess = false;
    /** 隐藏"我的"消息红点 */
    public static boolean isHideDynamicDot = false;
    /** 消息页打开时选中的分类 */
    public static int selectDynamicCount = 0;

    private static final int PLACEHOLDER_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so any of them can already use getInstance.
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        BBGLogUtil.setDebug(Config.DEBUG);
        AppManager.initAPPConfig(Config.mode, this);
        dataCache = new DataCache(new File(getCacheDir(), "data_cache"));
        VolleyRequestManager.init(this);
        initImageLoader();
        Fresco.initialize(this);
        ConfigManager.getInstance().init(this);
        UserInfoManager.getInstance().init(this);
        // 恢复上次登录的用户
        User user = DBUserManager.getUserInfo(this);
        if (user != null) {
            // Restores the user only when the database holds one; otherwise no user is set here.
            UserInfoManager.getInstance().setUserData(user);
        }
    }

    private void initImageLoader() {
        File cacheDir = new File(Config.IMAGE_CACHE_DIR);
        // If the external cache directory neither exists nor can be created, the app's private
        // cache directory is used instead.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            cacheDir = getCacheDir();
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(getOption())
                .build();
        // Until this runs, ImageLoader.isInited is false, and the gallery screens fall back to
        // ImageView.setImageURI.
        ImageLoader.getInstance().init(config);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static DataCache getDataCache() {
        return dataCache;
    }

    public static boolean isNetConnected() {
        return new NetUtils().isNetworkConnected();
    }

    public static String getCookieStr() {
        return cookieStr;
    }

    public static void setCookieStr(String cookie) {
        cookieStr = cookie;
    }

    /**
     * 推送注册 id（启动页和推送广播写入 Config.registrationID）
     */
    public static String getRegPushId() {
        return Config.registrationID;
    }

    /**
     * Every option set caches in memory and on disk and decodes as RGB_565, which takes half the
     * bytes per pixel of ARGB_8888.
     */
    private DisplayImageOptions.Builder baseOption(int placeholderRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // Only a positive resource id becomes the placeholder; 0 or less leaves the loading, empty
        // and failed images unset.
        if (placeholderRes > 0) {
            builder.showImageOnLoading(placeholderRes)
                    .showImageForEmptyUri(placeholderRes)
                    .showImageOnFail(placeholderRes);
        }
        return builder;
    }

    private DisplayImageOptions.Builder placeholderOption() {
        // The grey ColorDrawables fill in the placeholders, because baseOption(0) set none.
        return baseOption(0)
                .showImageOnLoading(new ColorDrawable(PLACEHOLDER_COLOR))
                .showImageForEmptyUri(new ColorDrawable(PLACEHOLDER_COLOR))
                .showImageOnFail(new ColorDrawable(PLACEHOLDER_COLOR));
    }

    public DisplayImageOptions getOption() {
        // Unlike getOption(0), which shows nothing while loading, this shows the grey placeholder.
        return placeholderOption().build();
    }

    /**
     * placeholderRes 为 0 或负数时不显示占位图
     */
    public DisplayImageOptions getOption(int placeholderRes) {
        return baseOption(placeholderRes).build();
    }

    /** 评论头像 */
    public DisplayImageOptions getCommentsOption() {
        return getOption();
    }

    public DisplayImageOptions getCommentsOption(int placeholderRes) {
        return baseOption(placeholderRes).build();
    }

    /** 圆角图片 */
    public DisplayImageOptions getRoundedOption() {
        return placeholderOption().displayer(new RoundedBitmapDisplayer(roundRadius())).build();
    }

    public DisplayImageOptions getRoundedOption(int placeholderRes) {
        return baseOption(placeholderRes).displayer(new RoundedBitmapDisplayer(roundRadius())).build();
    }

    /** 专题大图 */
    public DisplayImageOptions getFeatrueOption() {
        return getOption();
    }

    /** 国旗小图，不显示占位图 */
    public DisplayImageOptions getFlagOption() {
        // Built from baseOption(0) without the ColorDrawables, so unlike getOption() nothing grey
        // is shown.
        return baseOption(0).build();
    }

    private int roundRadius() {
        // Converts 4 dp to pixels and rounds: density 2.625 gives 10.5 plus 0.5, which is 11
        // pixels, and density 1.5 gives 6.
        return (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 退出登录时结束客服会话
     */
    public void closeCustumer() {
        // Passing null clears the user info given to Unicorn.
        Unicorn.setUserInfo(null);
    }
}
