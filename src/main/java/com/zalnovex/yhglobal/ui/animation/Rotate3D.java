/*
 * An Animation whose applyTransformation builds each frame's matrix with a graphics Camera. It
 * moves the camera along Z, rotates about Y, and then shifts the result so the rotation pivots on
 * the given centre.
 */
package com.zalnovex.yhglobal.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 翻转动画：从 fromDegrees 转到 toDegrees，转轴过 (centerX, centerY)；
 * 同时沿 Z 轴推远 depthZ（reverse 为 true 时由近到远，否则由远到近）。
 */
public class Rotate3D extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private final Camera mCamera = new Camera();

    public Rotate3D(int fromDegrees, int toDegrees, float centerX, float centerY, int depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 0 to 90 at interpolated time 0.5 gives 45 degrees.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep the shared Camera's state from building up across frames.
        mCamera.save();
        mCamera.translate(0f, 0f, mDepthZ * (mReverse ? interpolatedTime : 1f - interpolatedTime));
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // preTranslate moves the centre to the origin before the camera transform, and
        // postTranslate moves it back afterwards.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
