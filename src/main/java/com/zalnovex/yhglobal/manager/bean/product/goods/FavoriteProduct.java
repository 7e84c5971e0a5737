/*
 * Gson model of a favorites-list response whose data is a list of Favorite products with id,
 * image, name and two prices; the prices are boxed Long and may be null.
 */
package com.zalnovex.yhglobal.manager.bean.product.goods;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteProduct extends ResponseBean implements Serializable{
    public ArrayList<Favorite> data;

    public class Favorite implements Serializable {
        public String productId;
        public String imgUrl;
        public String goodsName;
        public Long crossedPrice;
        public Long unCrossedPrice;
    }
}
