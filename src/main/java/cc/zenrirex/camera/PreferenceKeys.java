/*
 * Supplies one constant preference key through a static getter; nothing is stored here.
 */
package cc.zenrirex.camera;

/**
 * Names of the camera's preferences.
 */
public class PreferenceKeys {
    public static String getFirstTimePreferenceKey() {
        return "done_first_time";
    }
}
