package cc.zenrirex.camera;

/**
 * Names of the camera's preferences.
 */
public class PreferenceKeys {
    public static String getFirstTimePreferenceKey() {
        return "done_first_time";
    }

    public static String getFlashPreferenceKey(int cameraId) {
        return "flash_value_" + cameraId;
    }

    public static String getGridPreferenceKey() {
        return "preference_grid";
    }

    public static String getSizePreferenceKey() {
        return "preference_size";
    }
}
