/*
 * Runs a barcode and QR scanner screen. The camera opens once the surface exists and the activity
 * is resumed, and frames are then pulled one at a time through a one-shot preview callback. Each
 * frame is decoded on a background HandlerThread and the result returns to the main thread, where
 * either a new frame is requested or handleResult acts on the text. The handled flag stops further
 * frames after a result and is reset in onResume; onPause closes the camera and quits the decode
 * thread.
 */
package com.zalnovex.yhglobal.utils.scanning.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫（首页、分类页的扫码按钮）：相机预览帧交给 zxing 解码。
 * 扫到网址打开网页，扫到商品条码打开该条码的商品详情，其他内容直接显示出来。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView surfaceView;
    private TextView tvResult;
    private Camera camera;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, it tells onResume whether the camera
     * can open at once or must wait for the surface callback.
     */
    private boolean hasSurface = false;
    private boolean handled = false;

    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    public void initView() {
        setTitle("扫一扫", R.drawable.titile_bar_left_icon, R.color.white, R.color.black_333);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        tvResult = (TextView) findViewById(R.id.tv_capture_result);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        handled = false;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Both surfaceCreated and onResume can call this, so a camera that is already open is not
        // opened again.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                showToast("未检测到摄像头");
                return;
            }
            // This rotates only the on-screen preview; the frame data stays landscape, which is
            // why decode also tries a rotated copy.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            BBGLogUtil.error(e);
            closeCamera();
            showToast("相机无法启动,请打开手机系统相机权限或重新启动手机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview callback is cleared before release so that no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && !handled) {
            // One-shot means at most one frame is in flight; the next frame is requested only
            // after the current decode fails.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decodeHandler == null || data == null) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            handleResult(result.getText());
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /**
     * 解码一帧 NV21 预览数据（亮度平面即前 width*height 个字节）；解不出返回 null。
     * 预览帧是横向的，竖着拿手机时条形码在帧里是竖的，所以再转90度试一次。
     */
    Result decode(byte[] data, int width, int height) {
        Result result = decodeLuminance(data, width, height);
        if (result == null) {
            // Rotates 90 degrees clockwise into an image that is height pixels wide: pixel (x, y)
            // moves to row x, column height - 1 - y. For a 4x2 frame, (0, 0) lands at index 1 and
            // (3, 1) at index 6.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[y * width + x];
                }
            }
            result = decodeLuminance(rotated, height, width);
        }
        return result;
    }

    private Result decodeLuminance(byte[] data, int width, int height) {
        try {
            // The crop covers the whole frame from (0, 0), and false means the image is not
            // mirrored horizontally.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            // reset clears the state left by decodeWithState so that the next attempt, including
            // the rotated retry, starts fresh.
            reader.reset();
        }
    }

    /**
     * 处理扫码结果
     */
    void handleResult(String text) {
        if (handled || text == null) {
            return;
        }
        handled = true;
        String content = text.trim();
        if (content.startsWith("http://") || content.startsWith("https://")) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", content);
            startActivity(intent);
            finish();
        } else if (content.matches("\\d{8,14}")) {
            // 商品条码（EAN-8/EAN-13/UPC 等）
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra(ProductDetailActivity.KEY_PRODUCT_BARCODE, content);
            startActivity(intent);
            finish();
        } else {
            // handled stays true here, so no more frames are requested and scanning stops until
            // the activity resumes again.
            tvResult.setText(content);
        }
    }
}
