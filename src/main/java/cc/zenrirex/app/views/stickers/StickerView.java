/*
 * Forwards the layer's single-tap selection and double tap on a sticker to an
 * OnStickerClickLister; with no listener set, both are dropped.
 */
package cc.zenrirex.app.views.stickers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image-sticker layer.
 */
public class StickerView extends StickerLayerView {
    /**
     * Null until setOnStickerClickLister is called; a later call replaces the earlier listener.
     */
    private OnStickerClickLister clickLister;

    public StickerView(Context context) {
        // Passes null attributes, for creating the layer in code.
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerClickLister(OnStickerClickLister lister) {
        this.clickLister = lister;
    }

    @Override
    protected void onStickerClick() {
        if (clickLister != null) clickLister.OnStickerClick();
    }

    @Override
    protected void onStickerDoubleClick(StickerItem item) {
        if (clickLister != null) clickLister.OnStickerDoubleClick(item);
    }

    public interface OnStickerClickLister {
        void OnStickerClick();

        void OnStickerDoubleClick(StickerItem sticker);

        void OnStickerTextClick(StickerText stickerText);
    }
}
