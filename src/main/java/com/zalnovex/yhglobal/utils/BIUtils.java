/*
 * Records analytics events and page views through BusinessIntelligence, tagging each with the
 * network type string and either the logged-in member id or "guest", then batches uploads. Both
 * collect methods call upLoad after recording. upLoad counts records in the static size and starts
 * an upload once the count reaches a threshold chosen from the connection type. size, max and
 * isLoading are static state shared by every caller, and isLoading holds back a second upload
 * while one is running.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;

import com.seldevan.bi.BusinessIntelligence;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;

public class BIUtils {
    /**
     * Records counted since the last successful upload; raised once per collected record and
     * lowered by max on success.
     */
    public static int size = 0;
    static int max = 50;
    static boolean isLoading = false;

    public static void collectEvent(Context context, String bpm) {
        BBGLogUtil.debug("BI", "collectEvent:" + bpm);
        if (BusinessIntelligence.isEnable()) {
            String un = "guest";
            if (UserInfoManager.getInstance().isLogin()) {
                un = UserInfoManager.getInstance().getMemberId() + "";
            }

            BusinessIntelligence.getCollectionManager()
                    .onCollection(context, bpm, new NetUtils().getConnectedTypeStr(), "", "", un);

            upLoad(context);
        }
    }

    static void upLoad(final Context context) {
        try {
            size++;

            int type = new NetUtils().getConnectedType();
            // Type 1 reads its threshold from BI_UPLOAD_SIZE_WIFI with default 10, and type 2 from
            // BI_UPLOAD_SIZE_4G with default 50; any other type keeps whatever max was last set. A
            // non-numeric config value throws and is swallowed by the catch below, so no upload
            // check runs for that record.
            if (type == 1) {
                max = 10;
                if (ConfigManager.getInstance().getConfigManagerMap().containsKey("BI_UPLOAD_SIZE_WIFI")) {
                    max = Integer.parseInt("" + ConfigManager.getInstance().getConfigManagerMap().get("BI_UPLOAD_SIZE_WIFI"));
                }
            } else if (type == 2) {
                max = 50;
                if (ConfigManager.getInstance().getConfigManagerMap().containsKey("BI_UPLOAD_SIZE_4G")) {
                    max = Integer.parseInt("" + ConfigManager.getInstance().getConfigManagerMap().get("BI_UPLOAD_SIZE_4G"));
                }
            }

            BBGLogUtil.debug("BI", "size:" + size);
            if (size >= max && !isLoading) {
                isLoading = true;
                // The count is captured so that success deletes only the records that existed when
                // the upload began; with max 10, an upload started at 10 followed by three more
                // events before success leaves size at 3.
                final int tempSize = size;
                BusinessIntelligence.upload(context, new BusinessIntelligence.IUploadListener() {
                    @Override
                    public void onBeginUpload() {
                    }

                    @Override
                    public void onUploadSuccess() {
                        BusinessIntelligence.delete(context, tempSize);
                        size -= max;
                        isLoading = false;
                    }

                    @Override
                    public void onUploadFail(Exception e) {
                        isLoading = false;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public static void collectPage(Context context, String pid, String pn) {
        BBGLogUtil.debug("BI", "collectPage:" + pid + ":" + pn);
        if (BusinessIntelligence.isEnable()) {
            String un = "guest";
            if (UserInfoManager.getInstance().isLogin()) {
                un = UserInfoManager.getInstance().getMemberId() + "";
            }
            BusinessIntelligence.getCollectionManager().onCollection(context, "",
                    new NetUtils().getConnectedTypeStr(), pid, pn, un);
            upLoad(context);
        }
    }

    public static void clear(Context context) {
        BusinessIntelligence.clear(context);
    }


}
