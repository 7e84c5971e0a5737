/*
 * Contract for views that turn to a given orientation, optionally animated.
 */
package cc.zenrirex.camera.UI;

public interface Rotatable {
    public void setOrientation(int orientation, boolean animation);
}
