/*
 * Prepares and sends user images: it builds a system crop intent, decodes large images at a
 * reduced power-of-two sample size, saves bitmaps as JPEG and uploads files in one multipart POST.
 * The upload methods block on the network in the calling thread. They then report through a
 * Handler message whose what is a success or failure code, whose obj holds the parsed
 * UserImageBean on success, and whose arg1 carries a caller position.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.net.URLs;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拍照/相册图片：裁剪、压缩、保存，以及上传到图片服务器（multipart 字段 userfile，可多个）。
 * 上传在调用线程里同步进行，结果发给 handler：成功 what=成功码、obj=UserImageBean，失败 what=失败码
 */
public class SystemPhotoUtils {

    public static final int UPLOAD_SUCCESS = 998;
    public static final int UPLOAD_FAIL = 1002;
    /** 带行号的多图上传（追评页）的失败码 */
    public static final int UPLOAD_POSITION_FAIL = 997;

    /**
     * 系统裁剪：square 为 1:1，idCard 为证件 8:5；returnData 时裁剪结果放在 "data" 中，否则写回 uri
     */
    public static Intent startPhotoZoom(Context context, Uri uri, boolean square, boolean scale,
                                        boolean returnData, boolean idCard, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Square wins over idCard when both are true; with neither, no aspect extras are set and
        // the crop ratio is free.
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        } else if (idCard) {
            intent.putExtra("aspectX", 8);
            intent.putExtra("aspectY", 5);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", scale);
        intent.putExtra("return-data", returnData);
        // Without returned data, the crop result is written to the same uri it was read from,
        // replacing the source image.
        if (!returnData) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * 按宽高缩小读取图片
     */
    public static Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while either side would still be at least the target after another halving.
        // Example: 4000x3000 for 800x600 goes 1, 2, 4 and stops, since 4000/8 = 500 and 3000/8 =
        // 375; the decode is then 1000x750.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片以 JPEG 保存到 path，bitmap 为 null 时不做事
     */
    public static void saveFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 of 100; errors are logged and swallowed, so callers cannot tell
            // whether the file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * 上传一张图片，成功时 what 为 successCode
     */
    public static void uploadFile(String path, Handler handler, int successCode) {
        // A custom success code is still paired with UPLOAD_FAIL on failure.
        sendResult(handler, upload(Collections.singletonList(path)), successCode, UPLOAD_FAIL, 0);
    }

    public static void uploadFileList(ArrayList<String> paths, Handler handler) {
        sendResult(handler, upload(paths), UPLOAD_SUCCESS, UPLOAD_FAIL, 0);
    }

    /**
     * 上传一组图片，arg1 带回 position
     */
    public static void uploadFileList(ArrayList<String> paths, Handler handler, int position) {
        sendResult(handler, upload(paths), UPLOAD_SUCCESS, UPLOAD_POSITION_FAIL, position);
    }

    private static void sendResult(Handler handler, UserImageBean bean, int successCode, int failCode, int arg1) {
        Message msg = handler.obtainMessage();
        msg.arg1 = arg1;
        // Success needs a parsed bean, a success code as marked by verificationResponse, and
        // non-null data; anything else, including a network failure, sends the failure code with
        // obj left null.
        if (bean != null && VerificationUtil.verificationResponse(bean).success && bean.data != null) {
            msg.what = successCode;
            msg.obj = bean;
        } else {
            msg.what = failCode;
        }
        handler.sendMessage(msg);
    }

    private static UserImageBean upload(List<String> paths) {
        // Runs on the calling thread; Android's strict network check rejects it on the main
        // thread.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(URLs.getUploadURL());
            MultipartEntity entity = new MultipartEntity();
            for (String path : paths) {
                // Every file is added under the same part name userfile, so the server receives
                // them as repeated fields in list order.
                entity.addPart("userfile", new FileBody(new File(path)));
            }
            httppost.setEntity(entity);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();
            if (resEntity == null) {
                return null;
            }
            // The body is read fully into a string before finally shuts the connection manager
            // down.
            return (UserImageBean) JsonUtils.parseJsonObj(EntityUtils.toString(resEntity, "utf-8"), UserImageBean.class);
        } catch (Exception e) {
            BBGLogUtil.error(e);
            return null;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }
}
