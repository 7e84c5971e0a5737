/*
 * Makes a new Gson that keeps null fields in its output.
 */
package cc.zenrirex.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    public static Gson newInstance() {
        return new GsonBuilder().serializeNulls().create();
    }
}
