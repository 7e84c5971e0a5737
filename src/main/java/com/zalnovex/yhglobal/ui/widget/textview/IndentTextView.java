/*
 * Inflates a layout holding a body TextView and an image into this LinearLayout, and toggles the
 * body between visible and invisible on each tap. The shown state lives in isBodyShow.
 * setBodyShow, onClick and init all pass through updateBodyVisibility, so the TextView always
 * follows that flag. setBodyText stores the text and also pushes it into the inflated TextView.
 */
package com.zalnovex.yhglobal.ui.widget.textview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

public class IndentTextView extends LinearLayout implements OnClickListener {

    TextView indent_textview_body;
    ImageView indent_textview_img;
    String bodyText;

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
        // The TextView update is skipped only when the inflated layout had no view with that id;
        // bodyText is stored either way, and getBodyText returns it.
        if (indent_textview_body != null) {
            indent_textview_body.setText(bodyText);
        }
        invalidate();
    }

    public boolean isBodyShow() {
        return isBodyShow;
    }

    public void setBodyShow(boolean bodyShow) {
        isBodyShow = bodyShow;
        updateBodyVisibility();
        invalidate();
    }

    /**
     * Field initializers run before the constructor body, so init already sees false here and the
     * body starts hidden.
     */
    boolean isBodyShow = false;
    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator();
    private static final int DURATION_TIME = 400;

    public IndentTextView(Context context) {
        super(context);
        init(context);

    }

    public IndentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this once. Inflating with attachToRoot true adds the layout's views
     * as children of this widget and returns the widget itself. The click listener set below
     * therefore covers the whole control, not only the body.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.indent_text_view, this, true);
        indent_textview_body = (TextView) view.findViewById(R.id.indent_textview_body);
        indent_textview_img = (ImageView) view.findViewById(R.id.indent_textview_img);
        // Applies the starting isBodyShow value right after the views are found; that value is
        // false unless setBodyShow ran earlier.
        updateBodyVisibility();

        view.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tap flips the flag, so two taps bring the widget back to its starting state.
        isBodyShow = !isBodyShow;
        updateBodyVisibility();
        invalidate();
    }

    /**
     * INVISIBLE rather than GONE keeps the body's space in the layout, so the widget's size does
     * not jump on toggling. It must run only after init has found the TextView, because before
     * that indent_textview_body is null.
     */
    private void updateBodyVisibility() {
        if (isBodyShow) {
            indent_textview_body.setVisibility(View.VISIBLE);
        } else {
            indent_textview_body.setVisibility(View.INVISIBLE);
        }

    }

    private void hide(final View view) {
        ViewPropertyAnimator animatorHide = view.animate().translationX(view.getWidth())
                .setInterpolator(INTERPOLATOR).setDuration(DURATION_TIME);
        animatorHide.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                show(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorHide.start();
    }

    private void show(final View view) {
        ViewPropertyAnimator animatorShow = view.animate().translationX(0)
                .setInterpolator(INTERPOLATOR).setDuration(DURATION_TIME);
        animatorShow.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hide(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorShow.start();
    }


}
