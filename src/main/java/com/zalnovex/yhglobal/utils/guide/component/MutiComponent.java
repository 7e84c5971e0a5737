/*
 * Supplies a guide overlay component whose view is a full-width vertical LinearLayout holding one
 * ImageView that shows the guide_level drawable. The guide library builds the view through getView
 * and places it using the fixed anchor, fit position and offsets returned here, with an X offset
 * of 0 and a Y offset of -5.
 */
package com.zalnovex.yhglobal.utils.guide.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.zalnovex.yhglobal.R;

public class MutiComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(param);

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(R.drawable.guide_level);

        // The layout was just created, so it always ends up holding exactly the one image.
        ll.removeAllViews();
        ll.addView(imageView);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 6;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -5;
    }
}
