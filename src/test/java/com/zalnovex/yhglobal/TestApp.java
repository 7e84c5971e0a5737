/*
 * Extends the app's application class. Lifecycle callbacks registered in onCreate record each
 * activity from create to destroy and track which ones are resumed. After every test, afterTest
 * ends each activity that is still alive. beforeTest and prepareTest do nothing.
 */
package com.zalnovex.yhglobal;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;

import com.zalnovex.yhglobal.app.MyApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app as the tests run it (robolectric.properties names it): MyApplication, whose activities end
 * with each test, as they end with the app's process on a device. All test classes share one sandbox,
 * so without this the activities of earlier tests stayed alive and answered each later login,
 * broadcast and event with requests of their own, which slowed the later test's requests into races.
 */
public class TestApp extends MyApplication implements TestLifecycleApplication {
    /**
     * Activities created and not yet destroyed, oldest first.
     */
    private final List<Activity> alive = new ArrayList<>();
    /**
     * Activities between resume and pause. At teardown only these get onPause.
     */
    private final List<Activity> resumed = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { alive.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { resumed.add(a); }
            @Override public void onActivityPaused(Activity a) { resumed.remove(a); }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { alive.remove(a); }
        });
    }

    @Override public void beforeTest(Method method) { }

    @Override public void prepareTest(Object test) { }

    /** Pauses, stops and destroys each activity still alive, the newest first, and takes its window away. */
    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = new Instrumentation();
        // The loop works on a copy because destroying an activity fires onActivityDestroyed, which
        // removes it from alive while the loop runs.
        List<Activity> all = new ArrayList<>(alive);
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity a = all.get(i);
            try {
                // The calls follow the real lifecycle order: pause only when resumed, then stop
                // and destroy. Stop is called even for an activity that was already stopped.
                if (resumed.contains(a)) instrumentation.callActivityOnPause(a);
                instrumentation.callActivityOnStop(a);
                instrumentation.callActivityOnDestroy(a);
                View decor = a.getWindow().peekDecorView();
                // The decor view is removed from the window manager only while it is still
                // attached, so the window's views get detached.
                if (decor != null && decor.isAttachedToWindow()) a.getWindowManager().removeViewImmediate(decor);
            } catch (RuntimeException ignored) {
                // an activity whose ending fails under the host still stops listening as far as it got
            }
        }
        // alive is cleared even when an ending failed, so no activity is carried into the next
        // test.
        alive.clear();
    }
}
