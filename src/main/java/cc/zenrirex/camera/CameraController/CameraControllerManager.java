/*
 * Abstract base whose subclasses report a camera count and, for a given camera id, whether it is
 * front facing.
 */
package cc.zenrirex.camera.CameraController;

public abstract class CameraControllerManager {
	public abstract int getNumberOfCameras();
	public abstract boolean isFrontFacing(int cameraId);
}
