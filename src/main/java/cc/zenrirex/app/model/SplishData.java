/*
 * Holds an image URL and a link URL, both with getters and setters.
 */
package cc.zenrirex.app.model;

public class SplishData {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
}
