/*
 * Response model whose data key holds a list of spec groups, each a SkuName with its SkuValue
 * options.
 */
package com.zalnovex.yhglobal.manager.bean.product.spec;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * product的规则组实体类
 */
public class ProductSpecBean extends ResponseBean implements Serializable {

    @SerializedName(value = "data")
    public List<SkuName> data;

}
