/*
 * Watches its own size changes to decide whether the soft keyboard appeared or went away, and
 * notifies the registered listeners on each change of state. keyboardShown records the last state
 * reported, so repeated resizes in the same direction send only one callback.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Root layout that tells when the soft keyboard shows or hides, from the change of its own height.
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {
    private final List<IKeyboardChanged> listeners = new ArrayList<IKeyboardChanged>();
    /**
     * Starts false, so the first big drop in height reports the keyboard as shown.
     */
    private boolean keyboardShown;

    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addKeyboardStateChangedListener(IKeyboardChanged listener) {
        // Registering the same listener twice adds it once, so it is called once per change.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeKeyboardStateChangedListener(IKeyboardChanged listener) {
        listeners.remove(listener);
    }

    public boolean isShowKetBoard() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout, where the old height is 0, and any width change such as a
        // rotation, since only a pure change in height is taken to mean the keyboard.
        if (oldh == 0 || w != oldw) return;
        // A drop of more than a quarter of the old height is the keyboard coming up.
        boolean shown = h < oldh - oldh / 4;
        // With heights 1600 and 1100: a fall to 1100 is below 1600 - 400 = 1200, so the keyboard
        // counts as shown. A rise back to 1600 is above 1100 + 1100/4 = 1375, so it counts as
        // hidden.
        boolean hidden = h > oldh + h / 4;
        if (shown && !keyboardShown) {
            keyboardShown = true;
            // Iterates over a copy, so a listener can remove itself during its callback without a
            // ConcurrentModificationException.
            for (IKeyboardChanged l : new ArrayList<IKeyboardChanged>(listeners)) l.onKeyboardShown();
        } else if (hidden && keyboardShown) {
            keyboardShown = false;
            for (IKeyboardChanged l : new ArrayList<IKeyboardChanged>(listeners)) l.onKeyboardHidden();
        }
    }

    public interface IKeyboardChanged {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
