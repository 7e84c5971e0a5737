/*
 * AlertDialog whose content view is an indeterminate spinner built in the constructor;
 * setProgressVisiable hides it with GONE so it takes no space, or shows it again.
 */
package cc.zenrirex.camera.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Progress dialog with a message and a spinner that can be hidden.
 */
public class GenericProgressDialog extends AlertDialog {
    private final ProgressBar progressBar;

    public GenericProgressDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setView(progressBar);
    }

    public void setProgressVisiable(boolean visible) {
        progressBar.setVisibility(visible ? ProgressBar.VISIBLE : ProgressBar.GONE);
    }
}
