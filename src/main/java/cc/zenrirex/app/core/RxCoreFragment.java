/*
 * Adds to CoreFragment: activity launching by class or by action with optional extras, toasts, and
 * a blocking progress dialog shown in the child fragment manager while a subscription runs.
 * Observables are bound to this fragment through AppObservable. Unlike the activity version,
 * subscriptions here are not collected for unsubscription on destroy; callers keep the returned
 * Subscription.
 */
package cc.zenrirex.app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.zenrirex.app.dialog.BlockingProgressFragment;
import cc.zenrirex.app.util.ToastUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action0;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("NewApi")
public class RxCoreFragment extends CoreFragment {


    private static String mDialogTag = "mydialog";
    protected Context mContext;
    private BlockingProgressFragment blockingProgressFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set while the superclass's onCreate
        // runs.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    @Override
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        // Builds an explicit Intent for the class and copies the bundle's extras into it; a null
        // bundle simply leaves the extras out.
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void startActivity(String action) {
        startActivity(action, null);
    }

    @Override
    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void toast(String string) {
        ToastUtil.show(getActivity(), string);
    }

    /**
     * All three toast methods call the same ToastUtil.show, so short and long differ only in name.
     */
    protected void showShort(String string) {
        ToastUtil.show(getActivity(), string);
    }

    protected void showLong(String string) {
        ToastUtil.show(getActivity(), string);
    }

    protected void dismissBlockingProgress() {
        try {
            // Nulling the reference makes a second call do nothing.
            if (blockingProgressFragment != null) {
                blockingProgressFragment.dismiss();
                blockingProgressFragment = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected <T> Subscription blockingSubscribe(Observable<T> actual, Observer<T> observer) {
        // Becomes true if the observable terminates while subscribe is still running. In that case
        // the dismiss has already happened, so the dialog is not shown.
        final AtomicBoolean terminated = new AtomicBoolean(false);
        Subscription subscription = bind(actual.doOnTerminate(new Action0() {

            @Override
            public void call() {
                terminated.set(true);
                dismissBlockingProgress();
            }
        })).subscribe(observer);
        if (!terminated.get()) {
            showBlockingProgress(subscription);
        }
        return subscription;

    }

    protected void showBlockingProgress(Subscription subscription) {
        try {
            blockingProgressFragment = BlockingProgressFragment.newInstance();
            // The child fragment manager attaches the dialog to this fragment rather than to the
            // activity.
            blockingProgressFragment.show(getChildFragmentManager(), mDialogTag);
            blockingProgressFragment.setOnCancelListener(subscription);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds without showing a dialog; the caller owns the returned subscription.
     */
    protected <T> Subscription subscribe(Observable<T> actual, Observer<T> observer) {
        return bind(actual).subscribe(observer);
    }

    public <T> Observable<T> bind(Observable<T> actual) {
        return AppObservable.bindFragment(this, actual);
    }
}
