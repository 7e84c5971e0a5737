/*
 * Holds a cart summary of type count, quantity and price as ints under data; with no
 * @SerializedName, the JSON keys must match the field names.
 */
package com.zalnovex.yhglobal.manager.bean.cart;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

public class SimplenessCart extends ResponseBean {

    public SimplenessData data;

    public class SimplenessData implements Serializable{

        public int totalType;
        public int totalQuantity;
        public int totalPrice;
    }
}
