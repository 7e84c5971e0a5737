/*
 * Declares only the swipe callback interface; the outer class itself holds no state and no
 * methods.
 */
package cc.zenrirex.camera.Preview;

/**
 * The camera preview of the application interface (the camera screen drives the host's camera
 * itself; only the swipe callback is named here).
 */
public class Preview {
    public interface SwipeListener {
        void onSwipeLeft();

        void onSwipeRight();
    }
}
