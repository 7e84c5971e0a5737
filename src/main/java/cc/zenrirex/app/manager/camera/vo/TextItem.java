/*
 * Serializable holder of one text item's values: text, title, two picture strings, a change URL
 * and two ints, res and isNew. It does no work of its own. The empty constructor with setters and
 * the seven-argument constructor are two ways to fill the same fields.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

public class TextItem implements Serializable {
    private String text;
    private int res;
    private String title;
    private String smallPic;
    private String bigPic;
    private int isNew;
    private String changeURL;

    public TextItem(){}

    /**
     * The parameter order matches the field order, with the two ints res and isNew at positions
     * two and six, so mixing them up still compiles.
     */
    public TextItem(String text, int res, String title, String smallPic, String bigPic, int isNew, String changeURL) {
        this.text = text;
        this.res = res;
        this.title = title;
        this.smallPic = smallPic;
        this.bigPic = bigPic;
        this.isNew = isNew;
        this.changeURL = changeURL;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setChangeURL(String changeURL) {
        this.changeURL = changeURL;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {

        return text;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getChangeURL() {
        return changeURL;
    }
}
