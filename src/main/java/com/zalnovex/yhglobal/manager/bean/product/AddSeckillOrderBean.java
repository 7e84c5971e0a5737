/*
 * Seckill order response whose nested data holds orderId and createtime as strings.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

public class AddSeckillOrderBean extends ResponseBean {

    public @SerializedName("data")
    Data data;

    public class Data {
        public @SerializedName("orderId")
        String orderId;
        /**
         * createtime stays as raw text, and no date parsing happens here.
         */
        public @SerializedName("createtime")
        String createtime;
    }
}
