/*
 * One word of the tag cloud. Text, popularity and link are fixed at construction. The
 * package-private position, projection, scale, alpha, colour and size fields are written by
 * TagCloud and read back through the getters.
 */
package com.zalnovex.yhglobal.ui.widget.tagcloud;

/**
 * 3D 标签云里的一个词：文字、热度（决定字号）、链接，以及 TagCloud 算出的球面位置、投影、缩放、透明度和颜色（0~1）。
 */
public class Tag {

    private final String text;
    private final int popularity;
    /** The link given with the word; the cloud only shows the text. */
    private final String url;
    /**
     * Position in 3D relative to the sphere's centre. update() rotates these values in place.
     */
    float locX, locY, locZ;
    float loc2DX, loc2DY;
    float scale = 1f;
    float alpha = 1f;
    float colorR, colorG, colorB;
    int textSize;
    /**
     * Only stored and returned here.
     */
    private int paramNo;

    public Tag(String text, int popularity, String url) {
        this.text = text;
        this.popularity = popularity;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public int getPopularity() {
        return popularity;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getLoc2DX() {
        return loc2DX;
    }

    public float getLoc2DY() {
        return loc2DY;
    }

    public float getScale() {
        return scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getColorR() {
        return colorR;
    }

    public float getColorG() {
        return colorG;
    }

    public float getColorB() {
        return colorB;
    }

    public int getParamNo() {
        return paramNo;
    }

    public void setParamNo(int paramNo) {
        this.paramNo = paramNo;
    }
}
