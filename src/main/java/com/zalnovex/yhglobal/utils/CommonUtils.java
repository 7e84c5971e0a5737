/*
 * Hides the soft keyboard for whatever view currently has focus in the given Activity.
 */
package com.zalnovex.yhglobal.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面通用操作
 */
public class CommonUtils {

    public static void hideSoftKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The window token comes from the focused view, so with nothing focused there is no token
        // and the call is skipped.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
