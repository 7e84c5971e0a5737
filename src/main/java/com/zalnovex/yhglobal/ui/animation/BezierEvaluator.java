/*
 * Interpolates a point along a quadratic curve for each animation fraction, creating a new PointF
 * on every call, for use as a TypeEvaluator of PointF values.
 */
package com.zalnovex.yhglobal.ui.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 沿二次贝塞尔曲线从起点走到终点。控制点在两点连线中点的水平方向上偏移：
 * type 1 偏左，2 不偏（直线），3 偏右，所以三种 type 的点赞图标向三个方向飘散。
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private static final float OFFSET = 100f;
    private final int type;

    public BezierEvaluator(int type) {
        this.type = type;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        // Example: start (0,0), end (0,400) and type 3 give the control point (100,200). At t 0.5
        // the point is (50,200).
        float controlX = (start.x + end.x) / 2f + (type - 2) * OFFSET;
        float controlY = (start.y + end.y) / 2f;
        float u = 1 - t;
        float x = u * u * start.x + 2 * u * t * controlX + t * t * end.x;
        float y = u * u * start.y + 2 * u * t * controlY + t * t * end.y;
        return new PointF(x, y);
    }
}
