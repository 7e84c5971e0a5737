/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    protected PointF[] mRgbCompositeControlPoints;
    protected PointF[] mRedControlPoints;
    protected PointF[] mGreenControlPoints;
    protected PointF[] mBlueControlPoints;

    public GPUImageToneCurveFilter() {
        super();
    }

    public void setRgbCompositeControlPoints(PointF[] points) {
        mRgbCompositeControlPoints = points;
    }

    public void setRedControlPoints(PointF[] points) {
        mRedControlPoints = points;
    }

    public void setGreenControlPoints(PointF[] points) {
        mGreenControlPoints = points;
    }

    public void setBlueControlPoints(PointF[] points) {
        mBlueControlPoints = points;
    }

    /** One point per x between the control points (straight segments on this host). */
    protected ArrayList<Point> createSplineCurve2(Point[] points) {
        // Joins the control points with straight segments where the library fits a cubic spline;
        // each x from one point up to the next gets a y clamped to 0–255.
        ArrayList<Point> out = new ArrayList<Point>();
        if (points == null || points.length == 0) return out;
        for (int i = 0; i < points.length - 1; i++) {
            Point a = points[i], b = points[i + 1];
            for (int x = a.x; x < b.x; x++) {
                int y = a.y + Math.round((float) (b.y - a.y) * (x - a.x) / (b.x - a.x));
                out.add(new Point(x, Math.max(0, Math.min(255, y))));
            }
        }
        out.add(points[points.length - 1]);
        return out;
    }
}
