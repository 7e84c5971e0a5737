/*
 * Wraps the watermark list of a reply; the field is named watermarks, while the accessors are
 * getWaterMarks and setWaterMarks.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;
import java.util.List;

/***
 * 卡片
 */
public class Cards implements Serializable {

    private List<WaterMark> watermarks;

    public List<WaterMark> getWaterMarks() {

        return watermarks;
    }

    public void setWaterMarks(List<WaterMark> watermarks) {
        this.watermarks = watermarks;
    }

}
