/*
 * Works like StickerView but has its own listener type. Its addBitImage also stores each sticker's
 * text and changeURL on the item, so the double-tap listener receives them with the StickerItem.
 */
package cc.zenrirex.app.views.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The text-sticker layer: each sticker also keeps its text and the address that renders it, so a
 * double tap can edit the text.
 */
public class StickerView2 extends StickerLayerView {
    private OnStickerClickLister2 clickLister;

    public StickerView2(Context context) {
        this(context, null);
    }

    public StickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerClickLister(OnStickerClickLister2 lister) {
        this.clickLister = lister;
    }

    /**
     * Places the sticker through the base addBitImage first. A null bitmap yields null and stores
     * no text; a duplicate key replaces the earlier sticker, text included.
     */
    public StickerItem addBitImage(Bitmap bitmap, int key, String text, String changeURL) {
        StickerItem item = addBitImage(bitmap, key);
        if (item != null) {
            item.text = text;
            item.changeURL = changeURL;
        }
        return item;
    }

    @Override
    protected void onStickerClick() {
        if (clickLister != null) clickLister.OnStickerClick2();
    }

    @Override
    protected void onStickerDoubleClick(StickerItem item) {
        if (clickLister != null) clickLister.OnStickerDoubleClick2(item);
    }

    public interface OnStickerClickLister2 {
        void OnStickerClick2();

        void OnStickerDoubleClick2(StickerItem sticker);
    }
}
