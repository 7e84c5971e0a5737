/*
 * Singleton holding two string maps of startup configuration, plus an update flag and an
 * ad-tracking switch. setInitBmms keeps only entries flagged for Android, and setInitGlobal keeps
 * entries whose key is non-empty. Each setter clears its own map before refilling it. The getters
 * return the live maps, so readers see later reloads and any changes another caller makes.
 */
package com.zalnovex.yhglobal.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目启动时是否升级的标识位和广告开关的控制位
 */

public class ConfigManager {
    //全局上下文
    private Context mContext;
    //配置的总Map入口
    private Map<String, String> sDataMap = new HashMap<String, String>();
    /**
     * Keyed by paramKey, filled only by setInitGlobal.
     */
    private Map<String, String> sGlobalDataMap = new HashMap<String, String>();

    //是否更新的标识位
    private boolean isUpdate = false;

    //统一广告开关
    private boolean adTrakcingSwitch = false;

    //首次请求配置文件失败标识位
    public boolean isFirstGetDataFailure = false;

    //内部引用该类的实例
    private static ConfigManager mConFigManagerInstance;

    private ConfigManager() {
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static ConfigManager getInstance() {
        // Created lazily on the first call and shared afterwards.
        if (mConFigManagerInstance == null) {
            mConFigManagerInstance = new ConfigManager();
        }
        return mConFigManagerInstance;
    }


    /**
     * 初始化
     *
     * @param mContext
     */
    public void init(Context mContext) {
        // Only the first context is kept, stored as the application context; later init calls
        // change nothing.
        if (this.mContext == null) {
            this.mContext = mContext.getApplicationContext();
        }
    }

    /**
     * 设置现网的初始化数据封装到map中
     *
     * @param bmms
     */
    public void setInitBmms(List<LoadingAdBean.Bmms> bmms) {
        // A null list leaves the previous map untouched, while a non-null list, even an empty one,
        // clears it first. For example, entries (isAndroid "1", name "a") and (isAndroid "0", name
        // "b") leave only "a"; with duplicate names, the last one wins.
        if (bmms != null) {
            sDataMap.clear();
            for (LoadingAdBean.Bmms sp : bmms) {
                if (!TextUtils.isEmpty(sp.isAndroid) &&
                        sp.isAndroid.equals("1")) {
                    sDataMap.put(sp.name, sp.value);//加入内存
                }
            }
        }
    }

    /**
     * 设置现网的初始化数据封装到map中
     *
     * @param list
     */
    public void setInitGlobal(List<LoadingAdBean.Global> list) {
        if (list != null) {
            sGlobalDataMap.clear();
            for (LoadingAdBean.Global sp : list) {
                // Entries with a null or empty key are skipped, but a null value is stored as it
                // is.
                if (!TextUtils.isEmpty(sp.paramKey)) {
                    sGlobalDataMap.put(sp.paramKey, sp.paramValue);//加入内存
                }
            }
        }
    }

    /**
     * 获取配置文件
     *
     * @return
     */
    public Map<String, String> getConfigManagerMap() {
        // This returns the map itself, so callers' changes show up for every other reader.
        return sDataMap;
    }

    /**
     * 获取全局配置文件
     *
     * @return
     */
    public Map<String, String> getGlobalConfigManagerMap() {
        return sGlobalDataMap;
    }



    /**
     * 是否更新的标识位
     *
     * @return
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * 是否更新的标识位
     *
     * @param update
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * 统一广告开关
     *
     * @param adTrakcingSwitch
     */
    public void setAdTrakcingSwitch(boolean adTrakcingSwitch) {
        this.adTrakcingSwitch = adTrakcingSwitch;
    }

}
