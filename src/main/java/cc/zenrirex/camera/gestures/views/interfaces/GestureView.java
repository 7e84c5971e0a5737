/*
 * Lets a view expose the GestureController attached to it.
 */
package cc.zenrirex.camera.gestures.views.interfaces;

import cc.zenrirex.camera.gestures.GestureController;

public interface GestureView {

    GestureController getController();
}
