/*
 * Serializable record of one watermark: author, work name and text, all strings. Cards keeps a
 * list of these, and the implicit no-argument constructor with the setters lets them be filled
 * field by field.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

@SuppressWarnings("unused")
public class WaterMark implements Serializable {

    private String watermarkAuthor;
    private String watermarkWorkName;
    private String watermarkText;

    public String getWatermarkAuthor() {
        return watermarkAuthor;
    }

    public void setWatermarkAuthor(String watermarkAuthor) {
        this.watermarkAuthor = watermarkAuthor;
    }

    public String getWatermarkWorkName() {
        return watermarkWorkName;
    }

    public void setWatermarkWorkName(String watermarkWorkName) {
        this.watermarkWorkName = watermarkWorkName;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    /**
     * Each field is wrapped in single quotes, so a null value prints as the text null inside them.
     */
    @Override
    public String toString() {
        return "WaterMark{" +
                "watermarkAuthor='" + watermarkAuthor + '\'' +
                ", watermarkWorkName='" + watermarkWorkName + '\'' +
                ", watermarkText='" + watermarkText + '\'' +
                '}';
    }
}
