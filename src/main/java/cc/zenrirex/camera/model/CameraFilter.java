/*
 * Holds one filter entry: a display title, an RSFilterType, an int degree and a selected flag.
 * Only the selected flag can change after construction, through setSelect, so a filter list can
 * move the selection between entries without rebuilding them.
 */
package cc.zenrirex.camera.model;

import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

public class CameraFilter {

    private RSFilterAPI.RSFilterType type;
    private String title;
    private int degree;
    private boolean isSelect;

    public CameraFilter(String title, RSFilterAPI.RSFilterType type, int degree, boolean isSelect) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.isSelect = isSelect;
    }

    /**
     * Leaves isSelect at its default of false, so entries built this way start unselected.
     */
    public CameraFilter(String title, RSFilterAPI.RSFilterType type, int degree) {
        this.type = type;
        this.degree = degree;
        this.title = title;
    }

    public RSFilterAPI.RSFilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree() {
        return degree;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
