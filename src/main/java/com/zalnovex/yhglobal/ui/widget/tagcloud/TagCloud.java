/*
 * Computes where cloud tags sit without drawing anything. create places, sizes and colours each
 * tag and then projects it. Each update rotates the stored positions by the current angles and
 * projects again, so rotation builds up from call to call. project turns depth into a perspective
 * factor used for 2D position, scale and alpha.
 */
package com.zalnovex.yhglobal.ui.widget.tagcloud;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 3D 标签云的计算：把标签放在半径为 radius 的球面上，按热度定字号（textSizeMin~textSizeMax），
 * 每次 update() 按 angleX / angleY（度）转一下球，并算出每个标签在平面上的位置、缩放和透明度（近大远小、近实远虚）。
 */
public class TagCloud implements Iterable<Tag> {

    private final List<Tag> mTags;
    private final int mTextSizeMin;
    private final int mTextSizeMax;
    private int mRadius;
    private float mAngleX, mAngleY;
    private ArrayList<ArrayList<Integer>> mColors;

    public TagCloud(List<Tag> tags, int radius, int textSizeMin, int textSizeMax) {
        mTags = tags == null ? new ArrayList<Tag>() : tags;
        mRadius = radius;
        mTextSizeMin = textSizeMin;
        mTextSizeMax = textSizeMax;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setAngleX(float angleX) {
        mAngleX = angleX;
    }

    public void setAngleY(float angleY) {
        mAngleY = angleY;
    }

    /** Colours (each a list of R, G, B in 0..255) given to the tags in turn. */
    public void setTagColor3(ArrayList<ArrayList<Integer>> colors) {
        mColors = colors;
    }

    @Override
    public Iterator<Tag> iterator() {
        return mTags.iterator();
    }

    /** Places the tags on the sphere (evenly spread, or at random) and sets their sizes and colours. */
    public void create(boolean distrEven) {
        int n = mTags.size();
        int minPop = Integer.MAX_VALUE, maxPop = Integer.MIN_VALUE;
        for (Tag tag : mTags) {
            minPop = Math.min(minPop, tag.getPopularity());
            maxPop = Math.max(maxPop, tag.getPopularity());
        }
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            Tag tag = mTags.get(i);
            double phi, theta;
            if (distrEven) {
                // Even spread: phi is the arccos of evenly spaced heights between -1 and 1, and
                // theta grows with phi to wind a spiral. With n = 1 the height is 0, so phi is
                // π/2.
                phi = Math.acos(-1.0 + (2.0 * (i + 1) - 1.0) / n);
                theta = Math.sqrt(n * Math.PI) * phi;
            } else {
                phi = random.nextDouble() * Math.PI;
                theta = random.nextDouble() * 2 * Math.PI;
            }
            tag.locX = (float) (mRadius * Math.cos(theta) * Math.sin(phi));
            tag.locY = (float) (mRadius * Math.sin(theta) * Math.sin(phi));
            tag.locZ = (float) (mRadius * Math.cos(phi));
            // Size is linear in popularity. With sizes 12–24 and popularity 1–5, a popularity of 3
            // gets 12 + 2*12/4 = 18, and integer division truncates. Equal popularities take the
            // minimum size, which avoids dividing by zero.
            tag.textSize = maxPop == minPop ? mTextSizeMin
                    : mTextSizeMin + (tag.getPopularity() - minPop) * (mTextSizeMax - mTextSizeMin) / (maxPop - minPop);
            if (mColors != null && !mColors.isEmpty()) {
                // Colours cycle by index, so with three colours the fourth tag takes the first
                // again. Each inner list needs at least three entries.
                ArrayList<Integer> c = mColors.get(i % mColors.size());
                tag.colorR = c.get(0) / 255f;
                tag.colorG = c.get(1) / 255f;
                tag.colorB = c.get(2) / 255f;
            }
        }
        project();
    }

    /** Turns the sphere by the current angles and recomputes the projections. */
    public void update() {
        double ax = Math.toRadians(mAngleX);
        double ay = Math.toRadians(mAngleY);
        double sinX = Math.sin(ax), cosX = Math.cos(ax);
        double sinY = Math.sin(ay), cosY = Math.cos(ay);
        for (Tag tag : mTags) {
            // 先绕 X 轴，再绕 Y 轴
            double y1 = tag.locY * cosX - tag.locZ * sinX;
            double z1 = tag.locY * sinX + tag.locZ * cosX;
            // The Y rotation uses the z already rotated about X, so each turn is X first, then Y.
            double x2 = tag.locX * cosY + z1 * sinY;
            double z2 = -tag.locX * sinY + z1 * cosY;
            tag.locX = (float) x2;
            tag.locY = (float) y1;
            tag.locZ = (float) z2;
        }
        project();
    }

    private void project() {
        float diameter = 2f * mRadius;
        for (Tag tag : mTags) {
            // With radius 100, a tag at z = 0 gets 1, at z = 100 gets 200/300 ≈ 0.67 and at z =
            // -100 gets 2, so positive z is farther away. Alpha is half of this, clamped to 0..1.
            // A zero or negative radius keeps the factor at 1.
            float per = diameter <= 0 ? 1f : diameter / (diameter + tag.locZ);
            tag.loc2DX = tag.locX * per;
            tag.loc2DY = tag.locY * per;
            tag.scale = per;
            tag.alpha = Math.max(0f, Math.min(1f, per / 2f));
        }
    }
}
