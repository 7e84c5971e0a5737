/*
 * Calls LocalDisplay.init with the Application in onCreate, after the platform's own setup.
 */
package cc.zenrirex.core;

import android.app.Application;

import cc.zenrirex.core.common.utils.LocalDisplay;

public class FpApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalDisplay.init(this);
    }

}
