package cc.zenrirex.camera.gestures.animation;

/**
 * Animator of a view's position (no animation is used by this app).
 */
public class ViewPositionAnimator {
}
