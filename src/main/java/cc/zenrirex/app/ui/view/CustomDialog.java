/*
 * Chained wrapper around AlertDialog.Builder: each setter forwards to it and returns the same
 * Builder, so the calls can be strung together.
 */
package cc.zenrirex.app.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialog with a title, a message and two buttons.
 */
public class CustomDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Creates a new dialog on each call without showing it; the caller must call show.
         */
        public Dialog created() {
            return builder.create();
        }
    }
}
