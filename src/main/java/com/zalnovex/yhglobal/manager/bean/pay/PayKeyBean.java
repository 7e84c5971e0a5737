/*
 * Response whose whole "data" value is read as one string into paykey.
 */
package com.zalnovex.yhglobal.manager.bean.pay;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayKeyBean extends ResponseBean implements Serializable {

    public @SerializedName("data")
    String paykey;

}
