/*
 * Stand-in for GuideView's component (com.blog.www.guideview.Component), not served: a view
 * shown next to the highlighted target. getAnchor picks the side of the target (ANCHOR_*; any
 * other value means below), getFitPosition the alignment along that side (FIT_*), and the
 * offsets move it further, in dp.
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
