/*
 * Builds a request timestamp string from the current clock.
 */
package cc.zenrirex.app.util;

public class DateUtil {
    /** Request timestamp: milliseconds since the epoch. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
