/*
 * Base editor activity that keeps the screen on while it is shown and tracks at most one custom
 * progress dialog, alongside the blocking progress it inherits.
 */
package cc.zenrirex.app.activities.imageedit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.camera.utils.GenericProgressDialog;

public class MonitoredActivity extends RxCoreActivity {
    /**
     * The custom progress dialog currently tracked, or null when there is none.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Closes both the inherited blocking progress and the custom dialog, then clears the field, so
     * repeated calls are harmless.
     */
    public void dismissProgressDialog() {
        dismissBlockingProgress();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = null;
    }

    /**
     * Shows the inherited blocking progress, passing null rather than msg.
     */
    public void showProgressDialog(String msg) {
        showBlockingProgress(null);
    }

    /**
     * Dismisses any earlier dialog first, so only one is ever tracked. A touch outside never
     * cancels the dialog; back cancellation follows the cancelable flag.
     */
    public void showProgressDialog(String msg, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener, boolean showProgressBar) {
        dismissProgressDialog();
        mAlertDialog = new GenericProgressDialog(this);
        mAlertDialog.setMessage(msg);
        ((GenericProgressDialog) mAlertDialog)
                .setProgressVisiable(showProgressBar);
        mAlertDialog.setCancelable(cancelable);
        mAlertDialog.setOnCancelListener(cancelListener);
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

}
