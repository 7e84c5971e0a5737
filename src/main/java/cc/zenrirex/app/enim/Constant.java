/*
 * Screen metrics held as mutable statics starting at zero, plus the server host string.
 */
package cc.zenrirex.app.enim;

public class Constant {
    public static int screenHeight = 0; // 屏幕高度
    public static int screenWidth = 0; // 屏幕宽度
    public static float screenDensity = 0.0F; // 屏幕缩放密度
    public static int screenDpi = 0; // 屏幕的实际分辨率
    public static final String HOST = "http://203.0.113.10:9999/";

}
