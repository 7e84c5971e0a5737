/*
 * Describes one sticker: its title, small and large image paths, source kind, text, optional
 * change URL, and the new and selected flags.
 */
package cc.zenrirex.app.model.edit;

/**
 * One sticker entry. res: 0 = the "no sticker" entry, 1 = an asset, 2 = a downloaded sticker.
 * Its identity hashCode is the key of the placed sticker.
 */
public class StickerEffect {
    private String title;
    private String l_image;
    private String image;
    private int res;
    private String text;
    private String changeURL;
    private int isNew;
    private boolean isSelect;

    public StickerEffect(String title, String smallPic, String bigPic, int res, String text) {
        this.title = title;
        this.l_image = smallPic;
        this.image = bigPic;
        this.res = res;
        this.text = text;
    }

    /**
     * This constructor always sets res to 2 and also stores a change URL.
     */
    public StickerEffect(String title, String smallPic, String bigPic, String changeURL, String text) {
        this(title, smallPic, bigPic, 2, text);
        this.changeURL = changeURL;
    }

    public String getTitle() { return title; }
    public String getImage() { return image; }
    public String getL_image() { return l_image; }
    public int getRes() { return res; }
    public String getText() { return text; }
    public String getChangeURL() { return changeURL; }
    public int getIsNew() { return isNew; }
    /**
     * setIsSelect and setSelect both write the same flag. isNew starts at 0 until it is set.
     */
    public void setIsNew(int isNew) { this.isNew = isNew; }
    public boolean isSelect() { return isSelect; }
    public void setIsSelect(boolean isSelect) { this.isSelect = isSelect; }
    public void setSelect(boolean select) { this.isSelect = select; }
}
