/*
 * Gson model of a response whose data.info string carries the product's description content.
 */
package com.zalnovex.yhglobal.manager.bean.product.goods;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

public class ProductDetailDesc extends ResponseBean {
    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("info")
        public String info; //产品描述内容
    }

}
