/*
 * Plain holder of the pan offset, zoom and rotation that GestureController changes and its
 * listeners read; the fields are package-private, so only the gestures package writes them.
 */
package cc.zenrirex.camera.gestures;

/**
 * Where the image stands in the viewport: offset of its centre from the viewport centre, zoom
 * (view pixels per image pixel) and rotation in degrees.
 */
public class State {
    float x;
    float y;
    float zoom = 1f;
    float rotation;

    public float getX() { return x; }
    public float getY() { return y; }
    public float getZoom() { return zoom; }

    public void set(State other) {
        x = other.x;
        y = other.y;
        zoom = other.zoom;
        rotation = other.rotation;
    }
}
