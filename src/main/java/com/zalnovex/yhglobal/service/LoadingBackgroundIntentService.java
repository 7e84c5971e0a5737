/*
 * Runs background jobs one at a time on the IntentService worker thread, chosen by the intent
 * action: copying the bundled area database out of assets, downloading an image into the cache and
 * remembering its path, copying the bundled collect database and announcing completion by
 * broadcast, and storing an address record with its version through DBAddressmanager. Each case
 * catches and logs its own failures, and unknown actions are ignored.
 */
package com.zalnovex.yhglobal.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.manager.bean.AddressBean;
import com.zalnovex.yhglobal.manager.db.DBAddressmanager;
import com.zalnovex.yhglobal.utils.FileUtils;
import com.zalnovex.yhglobal.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Desc:    在后台处理数据
 */
public class LoadingBackgroundIntentService extends IntentService {
    /**
     * Action strings matched in onHandleIntent; callers must start the service with one of them.
     */
    private static final String BIACTION = "com.zalnovex.yhglobal.intent.BI";
    private static final String COPYACTION = "com.zalnovex.yhglobal.intent.COPYASSETS";
    private static final String DOWNIMGACTION = "com.zalnovex.yhglobal.intent.DOWNIMG";
    private static final String DOWNDBACTION = "com.zalnovex.yhglobal.intent.DOWNDB";
    private static final String TAG = "loadingintentservice";
    public LoadingBackgroundIntentService() {
        super("loadingbackgroundservice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case COPYACTION://copy assets db
                File dbFile = getDatabasePath("bbg_mall_area_db2_01.db3");
                // Deleting first means the exists() check below sees no file and copies the asset
                // again; 4194304 bytes is 4 MiB.
                if (dbFile.exists() && dbFile.length() < 4194304L) {//小于4M则删除后重新复制
                    deleteDatabase("bbg_mall_area_db2_01.db3");
                }
                //判断是否已经复制
                if (!dbFile.exists()) {
                    InputStream input = null;
                    try {
                        input = getResources().getAssets().open("bbg_mall_area_db2_01.db3");
                        // Writes into the databases directory under the same name that
                        // getDatabasePath resolved.
                        FileUtils.saveFile(input, dbFile.getParentFile().getAbsolutePath(), "bbg_mall_area_db2_01.db3");
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        if (dbFile.exists()) {
                            // Removes a half-written copy, so the next COPYASSETS intent sees no
                            // file and retries.
                            dbFile.delete();
                        }
                    } finally {
                        try {
                            if (input != null) {
                                input.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case DOWNIMGACTION://download img
                String urlImgString = intent.getStringExtra("UrlExtra");
                String strPathKey = intent.getStringExtra("KeyExtra");
                // The cache file name comes from the URL; the caller's KeyExtra names the
                // preference that will hold this path.
                String strPathString = Config.IMAGE_CACHE_DIR + FileUtils.getDownfileName(urlImgString);
                SharedPreferences mSp = getSharedPreferences("bbgds", MODE_PRIVATE);

                try {
                    // The path is saved only when downloadImage returns true, so the preference
                    // never points to a failed download.
                    boolean result = ImageUtils.downloadImage(urlImgString, strPathString);
                    if (result) {
                        SharedPreferences.Editor mEditor = mSp.edit();
                        mEditor.putString(strPathKey, strPathString);
                        mEditor.commit();
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            case BIACTION:
                File realDBFile = getDatabasePath("bbg_collect_db_01.db3");
                // Copied only when absent, with no size check, unlike the area database.
                if (!realDBFile.exists()) {
                    InputStream input = null;
                    try {
                        // 转化为数据库文件
                        input = getResources().getAssets().open("bbg_collect_db_01.db3");

                        FileUtils.saveFile(input, realDBFile.getParentFile()
                                .getAbsolutePath(), "bbg_collect_db_01.db3");
                        // Sent after a fresh copy and also in the else branch, so receivers hear
                        // it whether or not a copy was needed, but not after a failed copy.
                        sendBroadcast("action_copy_bidb_finish");
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        if (realDBFile.exists()) {
                            realDBFile.delete();
                        }
                    } finally {
                        try {
                            if (input != null) {
                                input.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    sendBroadcast("action_copy_bidb_finish");
                }
                break;
            case DOWNDBACTION:
                try {
                    AddressBean bean = (AddressBean) intent
                            .getSerializableExtra("BeanExtra");
                    // A missing extra yields -1, which is still saved as the version.
                    int version = intent.getIntExtra("VersionExtra", -1);
                    DBAddressmanager.upadteAddress(
                            LoadingBackgroundIntentService.this,
                            bean);
                    // Runs after the update, so if upadteAddress throws, the version is not saved.
                    DBAddressmanager.saveVersion(
                            LoadingBackgroundIntentService.this, version);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            default:
                break;
        }
    }
    /**
     * 发送通知完成copy
     *
     * @param action
     */
    private void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

}
