/*
 * Declares per-platform camera hooks: display orientation, external SD card support and horizontal
 * flip.
 */
package cc.zenrirex.camera.platform;

import android.hardware.Camera;

interface PlatfromInterface {
    int setDisplayOrientation(Camera.CameraInfo info, int degrees);

    boolean supportExternalSDCard();

    boolean isFlipHorizontal();
}
