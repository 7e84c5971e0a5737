/*
 * Tone curve filter that takes its curve points from the parent's spline for the spline type. For
 * both other types it interpolates straight lines between the control points, after padding the
 * ends to (0,0) and (255,255).
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import android.graphics.Point;

import cc.zenrirex.camera.filters.gpuimage.GPUImageToneCurveFilter;

import java.util.ArrayList;

public class GPUImageGeneralToneCurveFilter extends GPUImageToneCurveFilter {

    public enum ToneCurveType {
        ToneCurveSpline,
        ToneCurveLinear,
        ToneCurveAll,
    }

    public ToneCurveType _toneCurveType;

    public GPUImageGeneralToneCurveFilter(ToneCurveType toneCurveType){
        this._toneCurveType = toneCurveType;
    }

    // Curve calculation; non-spline types are interpolated linearly with 0 and 255 end points added
    @Override
    protected ArrayList<Point> createSplineCurve2(Point[] points) {

        ArrayList<Point> list;

        if (_toneCurveType == ToneCurveType.ToneCurveSpline)
            list = super.createSplineCurve2(points);
        else{
            int n = points.length;
            Point point0 = points[0];
            Point pointlast = points[points.length-1];

            // End points are added only when the first x is above 1 or the last x is below 254.
            // For example, (64,32),(192,224) becomes four points, starting at (0,0) and ending at
            // (255,255).
            int newn = n;
            if (point0.x>1)
                newn = newn+1;

            if (pointlast.x<254)
                newn = newn+1;

            Point[] newPoints = new Point[newn];

            int curIndex = 0;

            if (point0.x>1){
                newPoints[curIndex] = new Point(0,0);
                curIndex++;
            }

            for (int i=0;i<points.length;i++){
                newPoints[curIndex] = points[i];
                curIndex++;
            }

            if (pointlast.x<254){
                newPoints[curIndex] = new Point(255,255);
                curIndex++;
            }

            list = createLinearCurve2(newPoints);
        }

        return list;
    }


    /**
     * Emits one point for each x from a control point up to, but not including, the next one, then
     * appends the last control point. Strictly increasing x values therefore give one entry per x.
     * The input must be non-empty, and a segment whose next x is not larger adds nothing.
     */
    protected ArrayList<Point> createLinearCurve2(Point[] points) {

        int n = points.length;

        ArrayList<Point> output = new ArrayList<Point>(n+1);


        for (int i = 0; i < n-1; i++) {
            Point cur = points[i];
            Point next = points[i+1];
            for (int x = cur.x; x < next.x; x++) {
                // For example, between (0,0) and (64,32), x 32 gives t 0.5 and y 16.
                double t = (double)(x - cur.x) / (double)(next.x - cur.x);
                double y = cur.y + (next.y - cur.y) * t;
                if (y > 255.0) {
                    y = 255.0;
                } else if (y < 0.0) {
                    y = 0.0;
                }

                Point point = new Point(x,(int)Math.round(y));
                output.add(point);
            }
        }

        output.add(points[points.length-1]);

        return output;
    }


}
