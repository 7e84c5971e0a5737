/*
 * Holds the sizes and limits shared by the gesture classes: GestureController writes the image
 * size into the package fields, the view sets the viewport, and StateController reads both.
 * Setters return this, so calls can be chained.
 */
package cc.zenrirex.camera.gestures;

/**
 * Gesture settings: how the image fits the viewport, whether it may rotate, how far it may zoom
 * (a multiple of the fitting zoom).
 */
public class Settings {
    public enum Fit {
        /** The whole image is inside the viewport. */
        INSIDE,
        /** The image covers the whole viewport. */
        OUTSIDE
    }

    private Fit fitMethod = Fit.INSIDE;
    private boolean rotationEnabled;
    /**
     * A multiple of the fitting zoom rather than an absolute zoom; StateController never lets the
     * maximum fall below the minimum, so a value under 1 allows no zooming in.
     */
    private float maxZoom = 2f;
    private boolean fillViewport;
    private int viewportW;
    private int viewportH;
    /**
     * Package-private so GestureController can set them without setters; they are 0 until set.
     */
    int imageW;
    int imageH;

    public Settings setFitMethod(Fit fit) {
        this.fitMethod = fit;
        return this;
    }

    public Fit getFitMethod() { return fitMethod; }

    public Settings setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
        return this;
    }

    public Settings setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public float getMaxZoom() { return maxZoom; }

    public Settings setFillViewport(boolean fill) {
        this.fillViewport = fill;
        return this;
    }

    public Settings setViewport(int width, int height) {
        viewportW = width;
        viewportH = height;
        return this;
    }

    public int getViewportW() { return viewportW; }
    public int getViewportH() { return viewportH; }

    public boolean hasSizes() {
        // False while any size is 0 or negative, for example before layout; zoom limits and
        // clamping are then skipped.
        return viewportW > 0 && viewportH > 0 && imageW > 0 && imageH > 0;
    }
}
