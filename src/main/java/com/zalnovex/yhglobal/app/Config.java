/*
 * Static settings read across the app. MyApplication.onCreate reads DEBUG and mode once at
 * startup, initImageLoader uses IMAGE_CACHE_DIR, and getRegPushId returns registrationID. Changing
 * DEBUG or mode later alters neither the log setting nor URLs.HOST unless BBGLogUtil.setDebug or
 * initAPPConfig runs again.
 */
package com.zalnovex.yhglobal.app;

import android.os.Environment;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 全局配置：调试开关、运行模式、设备标识和本地目录
 */
public class Config {

    /** 调试版本开关（日志、超时） */
    public static boolean DEBUG = false;
    /** 开发者模式（关于页隐藏菜单打开），请求带 trace-debug-id 头 */
    public static boolean debugMoed = false;
    /** 运行模式，决定服务器地址 */
    public static AppManager.LaunchMode mode = AppManager.LaunchMode.RELEASE;

    /** 设备 IMEI */
    public static String imei = "";
    /** 推送注册 id */
    public static String registrationID = "";

    /** 设置：是否关闭商品详情弹幕 */
    public static final String KEY_ISHIDE_BARRAGE = "key_ishide_barrage";

    /**
     * Computed once, when the class loads, from the external storage root. Every directory below
     * ends with a slash, so file names can be appended directly.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yhglobal";
    public static final String IMAGE_CACHE_DIR = SD_PATH + "/cache/";
    public static final String AVATOR_LOCATION = SD_PATH + "/avator/";
    public static final String COMMENT_IMG_LOCATION = SD_PATH + "/comment/";
    public static final String DOWNLOAD_PATH = SD_PATH + "/download/";
    public static final String PATCH_DIR = SD_PATH + "/patch/";
    /** 旧版本留下的数据库和统计目录，启动时清掉 */
    public static final String DB_LOCATION_OLD = SD_PATH + "/db/";
    public static final String COLLECT_DB_PATH_OLD = SD_PATH + "/collect/";

    /** 分享面板的平台 */
    public static final SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    /** 红包分享的平台 */
    public static final SHARE_MEDIA[] packetDisplaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
}
