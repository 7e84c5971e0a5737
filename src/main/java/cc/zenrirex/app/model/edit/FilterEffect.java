/*
 * Describes one filter choice shown for editing: the RSFilterType it applies, a title, a degree, a
 * colour string, an int url and flags for selected and new. Selection and progress are the only
 * fields expected to change after construction.
 */
package cc.zenrirex.app.model.edit;

import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

public class FilterEffect {
    private RSFilterAPI.RSFilterType type;
    private String title;
    private int degree;
    private String color;
    private int url;
    private boolean isSelect = false;
    private boolean isNew;
    /**
     * Starts at 100 for every new effect and is only changed through setProgress; the class does
     * no range checking.
     */
    private int progress = 100;

    /**
     * The argument order is title, type, degree, url, color, isNew, which differs from the field
     * order, so callers must pass them exactly in this order.
     */
    public FilterEffect(String title, RSFilterAPI.RSFilterType type, int degree, int url, String color, boolean isNew) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.url = url;
        this.color = color;
        this.isNew = isNew;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
