/*
 * Base FragmentActivity that stores itself as mContext in onCreate, so subclasses can use it after
 * super.onCreate, and reads int intent extras with a default of 0.
 */
package cc.zenrirex.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the camera and gallery screens.
 */
public class FpActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected int getIntExtra(String key) {
        return getIntent().getIntExtra(key, 0);
    }
}
