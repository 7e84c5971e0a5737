/*
 * Replaces getSystemClassLoader in RxJava's PlatformDependent with the loader that loaded this
 * shadow, so the class lookups RxJava makes through it are resolved inside the Robolectric
 * sandbox.
 */
package com.zalnovex.yhglobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks which Android it runs on by loading android.os.Build$VERSION through the system
 * class loader. Under Robolectric that loader holds only the class path's plain android-all, whose
 * Build$VERSION cannot initialise off a device; here RxJava asks the sandbox's loader instead and
 * reads the SDK level the app runs on, as on a device. (robolectric.properties names this shadow
 * and instruments rx.internal.util for it.)
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        // This class is loaded by the sandbox's loader, so that loader sees the sandbox's Android
        // classes.
        return ShadowPlatformDependent.class.getClassLoader();
    }
}
