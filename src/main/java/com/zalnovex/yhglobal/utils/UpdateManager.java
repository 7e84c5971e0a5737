/*
 * Decides from the server-sent launch config whether a newer build exists. If so, it opens the
 * update library's dialog, marked forced when the installed version code is no greater than
 * UPDATE_MIN_VERSION; otherwise it can toast that the app is current.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;

import com.loveplusplus.update.UpdateChecker;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.utils.app.AndroidDevice;

import java.util.Map;

/**
 * 检查更新：按启动配置（isUpdate、UPDATE_URL/UPDATE_CONTENT/UPDATE_MIN_VERSION）弹出更新框
 */
public class UpdateManager {

    private final Context mContext;
    private final boolean showLatestTip;

    /**
     * @param showLatestTip 没有新版本时提示"已是最新版本"
     */
    public UpdateManager(Context context, boolean showLatestTip) {
        this.mContext = context;
        this.showLatestTip = showLatestTip;
    }

    /**
     * @param showDialog 有新版本时弹出更新框
     */
    public void checkUpdate(boolean showDialog) {
        Map<String, String> config = ConfigManager.getInstance().getConfigManagerMap();
        if (ConfigManager.getInstance().isUpdate() && config.containsKey("UPDATE_URL")) {
            if (showDialog) {
                String content = config.get("UPDATE_CONTENT");
                int minVersion = 0;
                try {
                    minVersion = Integer.parseInt(config.get("UPDATE_MIN_VERSION"));
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
                // Example: minimum 12 with installed 12 gives a forced update, while installed 13
                // does not; a missing or non-numeric minimum leaves 0, forcing only when the
                // version code also reads as 0.
                boolean force = minVersion >= AndroidDevice.getVersionCode(mContext);
                UpdateChecker.showDialog(mContext, content == null ? "" : content, config.get("UPDATE_URL"), force);
            }
        } else if (showLatestTip) {
            ToastUtil.show(mContext, "已是最新版本");
        }
    }
}
