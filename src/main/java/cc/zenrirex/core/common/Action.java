/*
 * Custom intent action strings for image capture and gallery requests.
 */
package cc.zenrirex.core.common;

public class Action {
    public static final String ACTION_IMAGE_CAPTURE = "cc.zenrirex.action.IMAGE_CAPTURE";
    public static final String ACTION_IMAGE_GALLERY = "cc.zenrirex.action.IMAGE_GALLERY";
}
