/*
 * Caches the screen size and density in static fields after init, for pixel conversions. Before
 * init the density is 1 and the width 0, so the conversions return plain rounded dp. A null
 * context leaves the previous values in place.
 */
package cc.zenrirex.core.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics, read once by init.
 */
public class LocalDisplay {
    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY = 1f;
    public static int SCREEN_WIDTH_DP;
    public static int SCREEN_HEIGHT_DP;

    public static void init(Context context) {
        if (context == null) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        SCREEN_DENSITY = dm.density;
        SCREEN_WIDTH_DP = (int) (SCREEN_WIDTH_PIXELS / dm.density);
        SCREEN_HEIGHT_DP = (int) (SCREEN_HEIGHT_PIXELS / dm.density);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 28.
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }

    /** Sizes from the 360dp-wide design scaled to this screen's width. */
    public static int designedDP2px(float designedDp) {
        if (SCREEN_WIDTH_DP != 0 && SCREEN_WIDTH_DP != 360) {
            // For example, on a 411 dp wide screen, 100 design dp becomes about 114.2 dp before
            // dp2px.
            designedDp = designedDp * SCREEN_WIDTH_DP / 360f;
        }
        return dp2px(designedDp);
    }
}
