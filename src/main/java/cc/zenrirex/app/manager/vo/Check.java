package cc.zenrirex.app.manager.vo;

/**
 * An answer of the camera API (ICameraAPI names it; nothing reads its fields).
 */
public class Check {
}
