/*
 * Immutable pair of width and height, both final and set once by the constructor.
 */
package cc.zenrirex.camera.model;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
