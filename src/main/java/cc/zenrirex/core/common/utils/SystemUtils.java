/*
 * Reports the maximum heap size from Runtime.maxMemory in megabytes, as a double.
 */
package cc.zenrirex.core.common.utils;

public class SystemUtils {
    /** Heap the application may use, in MB. */
    public static double getApplicationTotalMemory() {
        return Runtime.getRuntime().maxMemory() / (1024d * 1024d);
    }
}
