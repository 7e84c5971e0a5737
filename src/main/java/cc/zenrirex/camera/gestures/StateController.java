/*
 * Derives the allowed zoom range from the viewport, the image size after rotation and the fit
 * method, then applies that range to a State. The limits are cached in fields and refreshed by
 * adjustZoomLevels, which reset and restrict call first, so the getters reflect the last state
 * passed in. Without all sizes, adjustZoomLevels and restrict leave the limits and the state as
 * they were.
 */
package cc.zenrirex.camera.gestures;

/**
 * Works out the zoom limits of a state from the settings and keeps the state inside them.
 */
public class StateController {
    private final Settings settings;
    private float minZoom = 1f;
    private float maxZoom = 1f;

    StateController(Settings settings) {
        this.settings = settings;
    }

    /** Image size once rotated by the state's rotation. */
    private float[] rotatedSize(State state) {
        double r = Math.toRadians(state.rotation);
        // Bounding box of the rotated image; taking absolute values keeps it positive for any
        // angle, so 4000x3000 becomes 3000x4000 at 90 degrees and about 4950x4950 at 45.
        float c = (float) Math.abs(Math.cos(r)), s = (float) Math.abs(Math.sin(r));
        return new float[]{settings.imageW * c + settings.imageH * s, settings.imageW * s + settings.imageH * c};
    }

    public void adjustZoomLevels(State state) {
        if (!settings.hasSizes()) return;
        float[] size = rotatedSize(state);
        float zw = settings.getViewportW() / size[0], zh = settings.getViewportH() / size[1];
        // INSIDE takes the smaller ratio so both sides fit, and OUTSIDE the larger so both sides
        // cover: a 1000x500 viewport and a 4000x3000 image give ratios 0.25 and 0.1667, so INSIDE
        // uses 0.1667 and OUTSIDE uses 0.25.
        minZoom = settings.getFitMethod() == Settings.Fit.OUTSIDE ? Math.max(zw, zh) : Math.min(zw, zh);
        maxZoom = Math.max(minZoom, minZoom * settings.getMaxZoom());
    }

    public float getMinZoom() { return minZoom; }
    public float getMaxZoom() { return maxZoom; }

    /** Puts the image at its fitting zoom, centred and unrotated. */
    void reset(State state) {
        state.rotation = 0;
        state.x = 0;
        state.y = 0;
        adjustZoomLevels(state);
        state.zoom = minZoom;
    }

    /** Clamps zoom to the limits, and the offset so the image keeps covering (OUTSIDE) or stays centred (INSIDE). */
    void restrict(State state) {
        if (!settings.hasSizes()) return;
        adjustZoomLevels(state);
        state.zoom = Math.max(minZoom, Math.min(maxZoom, state.zoom));
        float[] size = rotatedSize(state);
        // dx is half the amount by which the scaled image overhangs the viewport; the pan may
        // range over plus or minus dx, and with no overhang it is forced to 0, centring that axis.
        // For example, 3000 wide at zoom 0.5 in a 1000 viewport gives dx 250.
        float dx = (size[0] * state.zoom - settings.getViewportW()) / 2f;
        float dy = (size[1] * state.zoom - settings.getViewportH()) / 2f;
        state.x = dx <= 0 ? 0 : Math.max(-dx, Math.min(dx, state.x));
        state.y = dy <= 0 ? 0 : Math.max(-dy, Math.min(dy, state.y));
    }
}
