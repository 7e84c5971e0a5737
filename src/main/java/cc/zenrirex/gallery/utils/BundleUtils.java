/*
 * Prefixes a name with its owning class's full name and a dot.
 */
package cc.zenrirex.gallery.utils;

public class BundleUtils {
    /** An extra key namespaced by the class that owns it. */
    public static String buildKey(Class<?> clazz, String name) {
        return clazz.getName() + "." + name;
    }
}
