/*
 * Shows a full-screen run of welcome images in a ViewFlow, with a RadioGroup of indicator buttons
 * kept in step with the current page. A caller must call initDataSource with drawable resource IDs
 * before paging starts. That call builds the adapter and the indicator buttons and attaches the
 * switch listener. The listener fades the jumper text in on the last page and out when leaving it,
 * and tapping the jumper forwards the click to the CallBack given to setBack.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class WelcomPageView extends RelativeLayout implements
        View.OnClickListener {

    public ViewFlow myViewFlow;
    public RadioGroup indicator;
    private WelcomePageAdapter mAdapter;
    /**
     * Image resource IDs, one per page; the array length sets the page count, the indicator count
     * and which position counts as last.
     */
    private int[] mAllData;

    private TextView mJumper;


    public interface CallBack {
        void onJumper(View v);
    }

    private CallBack mBack;

    /**
     * Page shown before the latest switch, used to tell when the view is leaving the last page, so
     * the fade-out runs only then.
     */
    private int mCurrentPosition = 0;

    private Animation mFadeIn;
    private Animation mFadeOut;

    public WelcomPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout must contain viewFlow, indicator and jumper, because initView looks them up
        // straight after and uses mJumper without a null check.
        LayoutInflater.from(context).inflate(R.layout.layout_viewpager, this);
        initView();
    }

    public WelcomPageView(Context context) {
        this(context, null);
    }

    public void setBack(CallBack back) {
        this.mBack = back;
    }

    private void initView() {
        myViewFlow = (ViewFlow) findViewById(R.id.viewFlow);
        indicator = (RadioGroup) findViewById(R.id.indicator);
        mJumper = (TextView) findViewById(R.id.jumper);
        mJumper.setOnClickListener(this);


        mFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.welcome_fade_in);
        mFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_welcom_btn_out);
        // View animations do not change visibility, so GONE is set when the fade-out ends;
        // otherwise the jumper would reappear once the animation finished.
        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mJumper.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }


    public void initDataSource(int[] allImages) {

        mAllData = allImages;

        // Every page is sized to the display width and height held by MyApplication.
        mAdapter = new WelcomePageAdapter(getContext(), mAllData, MyApplication.displayWidth, MyApplication.displayHeight);
        myViewFlow.setAdapter(mAdapter);
        myViewFlow.setmSideBuffer(mAllData.length);

        // Builds one RadioButton per image; the next line checks child 0, so allImages must hold
        // at least one ID.
        ViewUtils.setWelcomIndicatorIcon(indicator,
                mAllData.length, getContext());
        myViewFlow.setOnViewSwitchListener(switchListener);

        ((RadioButton) indicator.getChildAt(0)).setChecked(true);

        // Resets the tracked page so that a later move away from page 0 does not start the
        // fade-out.
        mCurrentPosition = 0;
    }

    ViewFlow.ViewSwitchListener switchListener = new ViewFlow.ViewSwitchListener() {

        @Override
        public void onSwitched(View view, int position) {

            // Any failure here, such as a position with no matching indicator button, is logged
            // and swallowed so paging goes on; mCurrentPosition then keeps its old value.
            try {
                ((RadioButton) indicator.getChildAt(position))
                        .setChecked(true);

                // With 3 images, arriving at position 2 shows and fades in the jumper, moving from
                // 2 to 1 fades it out, and moving from 0 to 1 leaves it alone.
                if (position == mAllData.length - 1) {
                    mJumper.setVisibility(VISIBLE);
                    mJumper.startAnimation(mFadeIn);
                } else {
                    if (mCurrentPosition == mAllData.length - 1) {
                        //如果是最大的跳转按钮出现了，且要从最后一页变成别的页面，则按钮消失
                        mJumper.startAnimation(mFadeOut);
                    }
                }

                // Recorded only after the checks, because the else branch above needs the previous
                // page.
                mCurrentPosition = position;

            } catch (Exception e) {

                BBGLogUtil.error(e);
            }

        }

    };

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.jumper:
                // With no callback registered, the tap does nothing.
                if (mBack != null) mBack.onJumper(view);
                break;
        }

    }

    /**
     * Inner adapter that turns each resource ID into an ImageView the size of the display for the
     * ViewFlow.
     */
    public class WelcomePageAdapter extends BaseAdapter {
        private Context context;
        private int mScreenWidth;
        private int mScreenHeight;
        private int[] mData;

        /**
         * Only the pages change; the outer view's mAllData and indicator buttons keep their old
         * count.
         */
        public void setData(int[] datas) {
            this.mData = datas;
            notifyDataSetChanged();
        }

        public WelcomePageAdapter(Context context,
                                  int[] data, int screenWidth, int screenHeight) {
            this.context = context;
            mData = data;
            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
        }

        @Override
        public int getCount() {
            // A null array counts as zero pages; getItem and getView index the array directly and
            // expect a valid position.
            return mData == null ? 0 : mData.length;
        }

        @Override
        public Object getItem(int position) {
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parentView) {
            ImageView imageView = null;

            // New views get display-sized params, a white background and CENTER_INSIDE scaling; a
            // recycled view is taken to be an ImageView made here and only has its image swapped.
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight));
                imageView.setAdjustViewBounds(true);
                imageView.setBackgroundResource(R.color.white);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                convertView = imageView;
            } else {
                imageView = (ImageView) convertView;
            }

            int res = mData[position];
            imageView.setImageResource(res);


            return convertView;
        }
    }
}
