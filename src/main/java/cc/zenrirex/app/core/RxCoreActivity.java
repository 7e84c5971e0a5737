/*
 * Adds RxJava helpers to CoreActivity. Observables are bound to this activity through
 * AppObservable. Subscriptions made by bindSubscribe and blockingSubscribe are collected in one
 * CompositeSubscription that onDestroy unsubscribes. While a blocking subscription runs, a
 * progress dialog fragment tagged mDialogTag is shown, with the subscription as its cancel
 * listener, and it is removed when the subscription terminates.
 */
package cc.zenrirex.app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cc.zenrirex.app.dialog.BlockingProgressFragment;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 扩展后的activity
 *
 */
public abstract class RxCoreActivity extends CoreActivity {

    private static String mDialogTag = "mydialog";
    private BlockingProgressFragment blockingProgressFragment;
    /**
     * Once this composite is unsubscribed, it unsubscribes anything added to it later at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected <T> Observable<T> bind(Observable<T> actual) {
        return AppObservable.bindActivity(this, actual);
    }

    protected <T> Subscription bindSubscribe(Observable<T> actual, Observer<T> observer) {
        Subscription subscription = bind(actual).subscribe(observer);
        mCompositeSubscription.add(subscription);
        return subscription;
    }


    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so observers are stopped before the activity's own
        // teardown.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Removes the dialog fragment found by tag, if there is one. The transaction is added to the
     * back stack and committed even when nothing is found.
     */
    protected void removeDialog() {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            Fragment prev = getSupportFragmentManager().findFragmentByTag(mDialogTag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissBlockingProgress() {
        try {

            // mContext must be a FragmentActivity for this cast. Pending transactions are executed
            // first, so a dialog whose show was just committed can be found by its tag.
            FragmentActivity mb = (FragmentActivity) mContext;
            mb.getSupportFragmentManager().executePendingTransactions();
            FragmentTransaction ft = mb.getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            Fragment prev = mb.getSupportFragmentManager().findFragmentByTag(mDialogTag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showBlockingProgress(Subscription subscription) {
        try {
            blockingProgressFragment = BlockingProgressFragment.newInstance();
            blockingProgressFragment.show(getSupportFragmentManager(), mDialogTag);
            blockingProgressFragment.setOnCancelListener(subscription);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void showBlockingCaneProgress(Subscription subscription) {
        // Unlike showBlockingProgress, exceptions from creating or showing this dialog reach the
        // caller.
        blockingProgressFragment = BlockingProgressFragment.newInstance(false);
        blockingProgressFragment.show(getSupportFragmentManager(), mDialogTag);
        blockingProgressFragment.setOnCancelListener(subscription);
    }

    protected <T> Subscription blockingSubscribe(Observable<T> actual, Observer<T> observer) {
        // doOnTerminate dismisses the dialog on both completion and error. The dialog is shown
        // only after subscribing, so its cancel listener receives the actual subscription.
        Subscription subscription = bind(actual).doOnTerminate(new Action0() {

            @Override
            public void call() {
                dismissBlockingProgress();
            }
        }).subscribe(observer);
        mCompositeSubscription.add(subscription);
        showBlockingProgress(subscription);
        return subscription;

    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly, whatever back stack entries exist, such as those added
        // by removeDialog.
        finish();
    }

}
