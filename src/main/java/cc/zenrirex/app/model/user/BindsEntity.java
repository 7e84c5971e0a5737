/*
 * Holds one string per bound external account and a mobile value. It has only setters and getters,
 * and every field stays null until it is set.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

/**
 * It relies on default Java serialization with no serialVersionUID declared, so adding, removing
 * or renaming fields changes the computed id and breaks reading previously serialized copies.
 */
public class BindsEntity implements Serializable {

    private String twitter;
    private String wx;
    private String facebook;
    private String wb;
    private String qq;
    private String mobile;
    private String douban;

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDouban(String douban) {
        this.douban = douban;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWx() {
        return wx;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getWb() {
        return wb;
    }

    public String getQq() {
        return qq;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDouban() {
        return douban;
    }

}
