/*
 * Views implement clipView to receive a clip frame, which may be null.
 */
package cc.zenrirex.camera.gestures.views.interfaces;

import android.graphics.RectF;
import android.support.annotation.Nullable;

/**
 * 剪裁接口
 */

public interface ClipView {

    public void clipView(@Nullable RectF frame);
}
