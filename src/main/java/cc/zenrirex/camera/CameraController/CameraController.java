package cc.zenrirex.camera.CameraController;

/**
 * The camera in use, as the host provides it (CameraSurface names it; nothing here reads it).
 */
public class CameraController {
}
