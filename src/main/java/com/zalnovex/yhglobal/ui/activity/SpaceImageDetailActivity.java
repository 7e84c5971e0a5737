/*
 * Shows a full-screen image gallery that zooms in from, and back out to, the on-screen rectangle
 * of the image that was tapped. onCreate reads the image URLs, the starting index and a Location
 * per image from the Intent, starts the SmoothImageView zoom-in, and builds a hidden ViewPager
 * with one ImageView per URL. When the zoom completes, onComplete swaps the pager in. Back or a
 * tap shows the SmoothImageView again and zooms out to the current page's rectangle, finishing
 * once the transform reports mode 2.
 */
package com.zalnovex.yhglobal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.Location;
import com.zalnovex.yhglobal.ui.widget.image.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpaceImageDetailActivity extends Activity implements SmoothImageView.OnCompleteListener {
    private ArrayList<String> mDatas;
    private int mPosition;
    private int mWidth;
    private int mHeight;
    private MyAdapter mMyAdapter;
    private ArrayList<Location> mLocation; 
    private int mLocationX;
    private int mLocationY;
    private SmoothImageView mImageView = null;
    private List<View> mList = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = (ArrayList<String>) getIntent().getSerializableExtra("images");
        mPosition = getIntent().getIntExtra("position", 0);

        mLocation = getIntent().getParcelableArrayListExtra("location");
        // Position defaults to 0, and mLocation must hold an entry at that index or this lookup
        // throws.
        Location location = (Location) mLocation.get(mPosition);

        mLocationX = location.locationX;
        mLocationY = location.locationY;
        mWidth = location.width;
        mHeight = location.height;

        setContentView(R.layout.activity_image_space);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mImageView = (SmoothImageView) findViewById(R.id.imageview);
        // Starts the zoom from the tapped image's size and screen position, so it appears to grow
        // out of it.
        mImageView.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY);
        mImageView.transformIn();
        mImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnCompleteListener(this);

        // Loads the starting image into the overlay so something is shown while the zoom runs.
        setImageView();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView imageview = new ImageView(this);
            ImageLoader.getInstance().displayImage(mDatas.get(i), imageview);
            // A tap on any page takes the same animated exit path as Back.
            imageview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mList.add(imageview);
        }
        mMyAdapter = new MyAdapter();
        mViewPager.setAdapter(mMyAdapter);

        mViewPager.setCurrentItem(mPosition);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition on the visible page so the overlay and the exit rectangle match
                // what the user sees.
                mPosition = position;
                setImageView();
            }
        });
        // Stays hidden until onComplete reveals it after the zoom-in.
        mViewPager.setVisibility(View.GONE);
    }

    ViewPager mViewPager;

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, because instantiateItem returns the view
            // it added.
            return arg0 == arg1;
        }

        /**
         * Views live in mList and are only detached here, so a page shown again reuses its
         * ImageView and loaded image.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mList.get(position));

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mList.get(position));
            // Creating a page also resyncs mPosition with the pager's current item and reloads the
            // overlay.
            mPosition = mViewPager.getCurrentItem();
            setImageView();
            return mList.get(position);
        }

    }

    public void setImageView() {
        ImageLoader.getInstance().displayImage(mDatas.get(mPosition), mImageView);
    }

    @Override
    public void onBackPressed() {
        mImageView.setVisibility(View.VISIBLE);
        // With fewer Location entries than images, the overlay keeps its previous rectangle
        // instead of failing.
        if (mLocation.size() > mPosition) {
            Location location = (Location) mLocation.get(mPosition);
            mImageView.setOriginalInfo(location.width, location.height, location.locationX, location.locationY);
        }
        mViewPager.setVisibility(View.GONE);
        mImageView.setOnTransformListener(new SmoothImageView.TransformListener() {

            @Override
            public void onTransformComplete(int mode) {
                // Finishes only after the mode-2 transform completes; other modes are ignored.
                if (mode == 2) {
                    finish();
                }
            }
        });
        mImageView.transformOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // Skips the system exit animation because the zoom-out has already played.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onComplete() {
        // Reveals the pager on black and hides the overlay once the zoom-in completes.
        mViewPager.setBackgroundColor(getResources().getColor(android.R.color.black));
        mViewPager.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);
    }
}
