/*
 * Carries layout and transform values for a zoomed picture-in-picture image: its size, a zoomWhere
 * int, left and top offsets, an int resource value and a float matrix. It has plain getters and
 * setters only and no validation, so callers must agree on the units and on the matrix layout.
 */
package cc.zenrirex.app.model.camera;

import java.io.Serializable;

public class CameraPipInfo implements Serializable {

    private int zoomImgWidth;
    private int zoomImgHeight;
    private int zoomWhere;
    private int rlLeft;
    private int rlTop;
    private int imgHandsRes;
    private float[] matrix;

    public int getZoomImgWidth() {
        return zoomImgWidth;
    }

    public void setZoomImgWidth(int zoomImgWidth) {
        this.zoomImgWidth = zoomImgWidth;
    }

    public int getZoomImgHeight() {
        return zoomImgHeight;
    }

    public void setZoomImgHeight(int zoomImgHeight) {
        this.zoomImgHeight = zoomImgHeight;
    }

    public int getZoomWhere() {
        return zoomWhere;
    }

    public void setZoomWhere(int zoomWhere) {
        this.zoomWhere = zoomWhere;
    }

    public int getRlLeft() {
        return rlLeft;
    }

    public void setRlLeft(int rlLeft) {
        this.rlLeft = rlLeft;
    }

    public int getRlTop() {
        return rlTop;
    }

    public void setRlTop(int rlTop) {
        this.rlTop = rlTop;
    }

    public int getImgHandsRes() {
        return imgHandsRes;
    }

    public void setImgHandsRes(int imgHandsRes) {
        this.imgHandsRes = imgHandsRes;
    }

    public float[] getMatrix() {
        return matrix;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later writes to that array are seen
     * through getMatrix and are included when the object is serialized.
     */
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

}
