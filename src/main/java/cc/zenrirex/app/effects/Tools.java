/*
 * Tools offered in the editor's bottom bar.
 */
package cc.zenrirex.app.effects;

/**
 * Tools of the editor's bottom bar.
 */
public enum Tools {
    FILTER, STICKERS, TEXT, ROTATE
}
