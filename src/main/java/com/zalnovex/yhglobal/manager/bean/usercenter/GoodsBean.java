/*
 * Serializable row for a goods item in the comment list: ids, name and image, plus an isShowOrder
 * flag.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import java.io.Serializable;

/**
 * 评论商品列表数据的bean
 */
public class GoodsBean implements Serializable{
    public String goodsId;
    public String productName;
    public String productImg;
    public String productId; // 评论回来  productId 不为空 ,在我的晒单列表中，需要传出去
    public boolean isShowOrder;
}
