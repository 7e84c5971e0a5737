/*
 * Gson-mapped response listing the payment methods offered for an order, each with an int code, an
 * icon URL and a name.
 */
package com.zalnovex.yhglobal.manager.bean.pay;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data field has no SerializedName, so Gson matches it to the JSON key "data" by the field's
 * own name.
 */
public class OrderPayMethodBean extends ResponseBean implements Serializable {

    //data
    public ArrayList<Data> data;

    public class Data {
        //code
        public @SerializedName("code")
        int code;
        //iconUrl
        public @SerializedName("iconUrl")
        String iconUrl;
        //name
        public @SerializedName("name")
        String name;
    }
}
