package com.zalnovex.yhglobal.manager.bean.product.shop;

import java.io.Serializable;

/**
 * 商品标签
 */
public class ShopTips implements Serializable {

    //标签名称
    public String tipTitle = "";
    //标签内容
    public String titContent = "";
    //排序
    public int sortId;

}
