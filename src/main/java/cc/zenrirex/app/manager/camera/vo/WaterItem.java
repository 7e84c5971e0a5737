package cc.zenrirex.app.manager.camera.vo;

/**
 * One image sticker of the catalogue; the same fields as a text sticker.
 */
public class WaterItem extends TextItem {
}
