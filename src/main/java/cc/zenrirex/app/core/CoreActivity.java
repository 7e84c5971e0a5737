/*
 * Adds a short toast helper to FpActivity; a null message shows nothing.
 */
package cc.zenrirex.app.core;

import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.core.FpActivity;

/**
 * Base activity of the editor: the same base as the camera and gallery screens, plus toasts.
 */
public abstract class CoreActivity extends FpActivity {
    protected void toast(String msg) {
        ToastUtil.show(this, msg);
    }
}
