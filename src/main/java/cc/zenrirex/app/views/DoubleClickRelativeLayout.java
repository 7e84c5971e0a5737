/*
 * Layout that tells single taps from double taps by counting clicks within a 250 ms window and
 * reports each to an OnDoubleTapLister.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class DoubleClickRelativeLayout extends RelativeLayout {
    public DoubleClickRelativeLayout(Context context) {
        super(context);
    }

    public DoubleClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDoubleTapLister {
        void OnDoubleTap();
        void OnSingleTap();
    }

    private OnDoubleTapLister mOnDoubleTapListener = null;
    /**
     * Installs the view's own click listener, so a later setOnClickListener call replaces this
     * detection.
     */
    public void setOnDoubleClickListener(OnDoubleTapLister listener)
    {
        mOnDoubleTapListener = listener;

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The first click sets i to 1 and schedules a check 250 ms later. A second click
                // before then makes i 2, reports a double tap and resets i to 0, so the delayed
                // check finds i is not 1 and stays silent. With no second click, the check sees i
                // still at 1 and reports a single tap.
                i++;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (i == 1) {
                            i = 0;
                            mOnDoubleTapListener.OnSingleTap();
                        }
                    }
                };

                if (i == 1) {
                    //Single click
                    handler.postDelayed(r, 250);
                } else if (i == 2) {
                    //Double click
                    i = 0;
                    mOnDoubleTapListener.OnDoubleTap();
                }
            }
        });
    }

    /**
     * Click count shared by the click handler and the delayed check. It is reset to 0 whenever a
     * tap is reported.
     */
    int i = 0;

}
