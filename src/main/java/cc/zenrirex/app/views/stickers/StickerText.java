/*
 * Holds one public text field, null until set.
 */
package cc.zenrirex.app.views.stickers;

/**
 * A text tapped on a sticker.
 */
public class StickerText {
    public String text;
}
