/*
 * Lets a view expose the ViewPositionAnimator that moves it.
 */
package cc.zenrirex.camera.gestures.views.interfaces;

import cc.zenrirex.camera.gestures.animation.ViewPositionAnimator;

public interface AnimatorView {

    ViewPositionAnimator getPositionAnimator();
}
