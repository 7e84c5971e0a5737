/*
 * Helpers that start an activity either by class or by action string, with an optional Bundle
 * copied into the intent's extras.
 */
package cc.zenrirex.app.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class CoreFragment extends Fragment {
    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startActivity(String action) {
        startActivity(action, null);
    }

    /**
     * Builds an implicit intent, so which activity opens is decided by the system's resolution of
     * the action.
     */
    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
}
