package com.zalnovex.yhglobal.manager.bean.product.spec;

import java.io.Serializable;

/**
 * 该实体类为 商品 sku模型类
 */
public class SkuExtraInfo implements Serializable {
    public Long skuId;//skuId
    public String skuName = "";
    public Integer store = 0;//库存
    public String salePrice;//销售价
    /**
     * Cents held as text, so "1999" means 19.99. Parse it before doing arithmetic.
     */
    public String salePriceCent;//销售价，单位：分
    public String priceCent;//标价，单位：分
    public String price;//标价
    public String skuPic;
}
