/*
 * Checked exception type that adds nothing to Exception except a fixed serialization version ID.
 */
package cc.zenrirex.camera.CameraController;

public class CameraControllerException extends Exception {
	private final static long serialVersionUID = 7904697847749213106L;
}
