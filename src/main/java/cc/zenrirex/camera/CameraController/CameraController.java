package cc.zenrirex.camera.CameraController;

import android.hardware.Camera;

/**
 * The camera in use, as the host provides it.
 */
public class CameraController {
    private final Camera camera;
    private final int cameraId;

    public CameraController(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }
}
