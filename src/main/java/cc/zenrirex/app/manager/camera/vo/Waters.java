/*
 * Holds a list of WaterMark entries; the getter returns null when none was set.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.util.List;

public class Waters {
    private List<WaterMark> waterMarks;

    public List<WaterMark> getWaterMarks() { return waterMarks; }
}
