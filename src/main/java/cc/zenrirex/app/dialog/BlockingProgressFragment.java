/*
 * Shows an indeterminate progress dialog while some Rx work runs, and unsubscribes that work when
 * the user cancels the dialog. newInstance makes the dialog cancelable unless told otherwise. The
 * subscription has to be handed over through setOnCancelListener before the user can cancel.
 */
package cc.zenrirex.app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import rx.Subscription;

/**
 * Modal progress dialog; cancelling it unsubscribes the work it waits for.
 */
public class BlockingProgressFragment extends DialogFragment {
    private static final String ARG_CANCELABLE = "cancelable";
    private Subscription mSubscription;

    public static BlockingProgressFragment newInstance() {
        return newInstance(true);
    }

    public static BlockingProgressFragment newInstance(boolean cancelable) {
        BlockingProgressFragment f = new BlockingProgressFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCELABLE, cancelable);
        f.setArguments(args);
        // setCancelable is what lets the back key cancel the dialog, and cancelling is what
        // triggers onCancel.
        f.setCancelable(cancelable);
        return f;
    }

    public void setOnCancelListener(Subscription subscription) {
        mSubscription = subscription;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // Touching outside the dialog never cancels it, so only the back key can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
