/*
 * Downloads a hot-fix patch named by a start intent into a temporary file, checks it against the
 * MD5 carried by the same intent, then renames it into the patch directory, copies it under the
 * app's files/hotpatch folder and records its name in shared preferences. onStartCommand reads the
 * url, md5 and patchName extras, rejects names that would resolve outside the target directories,
 * and hands the transfer to a DownloadPatchThread. That thread reports back through a
 * DownLoadListener whose callbacks run on the worker thread. The callbacks read the service fields
 * md5, patchFileName and tempPatchFile, so a later start command overwrites them while an earlier
 * download may still be running.
 */
package com.zalnovex.yhglobal.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.utils.FileUtils;
import com.zalnovex.yhglobal.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Desc:    下载热修复的patch文件
 */

public class HotFixPatchDownloadService extends Service {
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int DEFAULT_TIMEOUT = 5 * 1000;
    private static final String TAG = "HotPatchDownLoadService";
    /**
     * Prepended to the patch name while downloading, so an unverified file never carries the final
     * name.
     */
    private static final String PREFIX = "temp_";

    /**
     * Set from each start intent and read later by the listener on the download thread.
     */
    private String patchFileName;
    private String md5;
    private File tempPatchFile;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (null != intent) {
            String action = intent.getAction();
            if ("com.zalnovex.yhglobal.intent.UPDATEHOTPATCH".equals(action)) {
                String url = intent.getStringExtra("url");
                this.md5 = intent.getStringExtra("md5");
                this.patchFileName = intent.getStringExtra("patchName");

                //先将下载下来的patch放在一个临时文件中，下载完毕后进行md5检验，检验通过之后才重命名回正式的patch文件
                tempPatchFile = new File(Config.PATCH_DIR, PREFIX + this.patchFileName);
                File patchDir = new File(Config.PATCH_DIR);
                // Canonical-path checks reject names such as "../x" that would place the temp
                // file, the final patch or the files/hotpatch copy outside their directory.
                if (!isInsideDir(patchDir, tempPatchFile)
                        || !isInsideDir(patchDir, new File(Config.PATCH_DIR, String.valueOf(this.patchFileName)))
                        || !isInsideDir(new File(getFilesDir(), "hotpatch"),
                        new File(getFilesDir(), "hotpatch/" + this.patchFileName))) {
                    Log.e(TAG, "invalid patch name:" + this.patchFileName);
                    // A rejected name starts no download.
                    return START_REDELIVER_INTENT;
                }
                // The parent must exist before FileOutputStream can create the temp file.
                if (!tempPatchFile.getParentFile().exists()) {
                    tempPatchFile.getParentFile().mkdirs();
                }
                DownloadPatchThread downloadPatchThread = new DownloadPatchThread(url, tempPatchFile, new DownLoadListener() {
                    @Override
                    public void onDownLoadFinish(String filePath) {
                        // Only a file whose computed MD5 equals the md5 extra is promoted; on a
                        // mismatch the temp file is left where it is.
                        if (tempPatchFile.exists() && MD5.fileToMD5(filePath).equals(md5)) {
                            //校验成功 将文件名称修改回去
                            tempPatchFile.renameTo(new File(Config.PATCH_DIR + patchFileName));
                            // patch文件copy到 files/hotpatch/ 目录下 方便后续加载
                            String destFilePath = getFilesDir().getAbsolutePath().concat("/hotpatch/" + patchFileName);
                            // The preference is written only when the copy reports success, so a
                            // failed copy keeps the previously recorded patch name.
                            boolean result = FileUtils.copyfile(Config.PATCH_DIR + patchFileName, destFilePath, false);
                            if (result) {
                                SharedPreferences.Editor edit = getSharedPreferences("_hotfix_", MODE_PRIVATE).edit();
                                edit.putString("2.2.3_60", patchFileName);
                                // commit writes synchronously, which is acceptable here because
                                // the callback runs on the download thread.
                                edit.commit();
                            }
                        }
                    }

                    @Override
                    public void onDownLoadError(int errorCode) {
                        // Removes the partial download after an HTTP error or an exception.
                        if (tempPatchFile != null && tempPatchFile.exists()) {
                            tempPatchFile.delete();
                        }
                        Log.e(TAG, "downLoadError,errorCode:" + errorCode);
                    }
                });
                downloadPatchThread.start();
            }
        }
        //service被异常退出后重新投递intent
        return START_REDELIVER_INTENT;

    }

    /**
     * Appending the separator stops a sibling prefix from matching: with dir /d/patch, the file
     * /d/patchX/a gives a path not starting with "/d/patch/" and is rejected. A canonicalisation
     * IOException also counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches one URL into one file and reports to the listener; if onDownLoadFinish itself
     * throws, the catch below also calls onDownLoadError.
     */
    class DownloadPatchThread extends Thread {

        private String url;
        private File file;
        private DownLoadListener listener;

        public DownloadPatchThread(String url, File file, DownLoadListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {

            // Lowers the thread priority so the transfer competes less with UI work.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            HttpURLConnection conn = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(DEFAULT_TIMEOUT);
                conn.setReadTimeout(DEFAULT_TIMEOUT);
                int responseCode = conn.getResponseCode();
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                    // 206 is handled like 200: the body is written from the start of the file,
                    // which FileOutputStream truncates on opening.
                    case HttpURLConnection.HTTP_PARTIAL:
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(this.file);
                        byte[] b = new byte[4 * 1024];
                        int len;
                        while ((len = is.read(b)) != -1) {
                            fos.write(b, 0, len);
                        }
                        fos.close();
                        is.close();

                        listener.onDownLoadFinish(this.file.getAbsolutePath());
                        break;
                    default:
                        // Any other HTTP status is passed through as the error code.
                        listener.onDownLoadError(responseCode);
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                // -1 marks an exception, keeping it apart from HTTP status codes.
                listener.onDownLoadError(-1);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

    }

    interface DownLoadListener {
        void onDownLoadFinish(String filePath);

        void onDownLoadError(int errorCode);
    }

}
