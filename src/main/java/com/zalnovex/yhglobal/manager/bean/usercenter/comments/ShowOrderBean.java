/*
 * Plain Serializable holder, without Gson annotations, for a goods ID, comment text, an isPo flag
 * and a goodsImgkeys string.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import java.io.Serializable;

public class ShowOrderBean implements Serializable {

    private static final long serialVersionUID = 1146918753982478396L;

    public String goodsId;

    public String comment;
    public boolean isPo;
    public String goodsImgkeys;


}
