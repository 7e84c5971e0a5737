/*
 * Wraps a list of ProductPopUpData entries under the JSON key data, alongside whatever
 * ResponseBean contributes.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductPopUpBean extends ResponseBean {

    @SerializedName("data")
    public List<ProductPopUpData> data;

}
