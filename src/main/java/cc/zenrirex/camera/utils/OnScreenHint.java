/*
 * Wraps one long-duration Toast made at creation: makeText builds it, setText changes its text,
 * and show and cancel pass straight to the Toast. The private constructor makes makeText the only
 * way to create an instance.
 */
package cc.zenrirex.camera.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A hint shown over the camera screen until it is cancelled (the storage warnings).
 */
public class OnScreenHint {
    private final Toast toast;

    private OnScreenHint(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public static OnScreenHint makeText(Context context, String text) {
        return new OnScreenHint(context, text);
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
