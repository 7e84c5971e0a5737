/*
 * Serializable holder of the sticker catalogue lists.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Payload of /stickerList: image stickers and text stickers.
 */
public class Sticks implements Serializable {
    private List<WaterItem> stickers;
    private List<TextItem> text;

    /**
     * Never returns null. When the field is unset, it returns a new empty list each time, and
     * adding to that list does not change this object.
     */
    public List<WaterItem> getStickers() {
        return stickers != null ? stickers : new ArrayList<WaterItem>();
    }

    public List<TextItem> getText() {
        return text != null ? text : new ArrayList<TextItem>();
    }
}
