/*
 * Contract for a camera preview surface. It exposes its Android View and SurfaceTexture and takes
 * a transform matrix. It is bound to a camera controller for preview display and to a
 * MediaRecorder. It accepts either a RenderScript filter type or a GPUImage filter, and it starts
 * and stops the preview and takes pictures.
 */
package cc.zenrirex.camera.Preview.CameraSurface;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.view.View;

import cc.zenrirex.camera.CameraController.CameraController;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public interface CameraSurface {
    public void setTransform(Matrix matrix);

    public void setVideoRecorder(MediaRecorder video_recorder);

    public void setPreviewDisplay(CameraController camera_controller);

    public void setFilterType(RSFilterAPI.RSFilterType filterType);

    public View getView(); // gets the view for the CameraSurface

    public void startPreview();

    public void stopPreview();

    public SurfaceTexture _getSurfaceTexture();

    public void setFilter(GPUImageFilter gpuImageFilter);

    public void takePicture();
}
