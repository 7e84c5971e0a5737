/*
 * Holds one shared intent extra key string.
 */
package cc.zenrirex.core.common;

public class Constants {

    //传入相机的一个mode
    public static final String IMAGE_CAPTURE_TTPE = "sizeType";
}
