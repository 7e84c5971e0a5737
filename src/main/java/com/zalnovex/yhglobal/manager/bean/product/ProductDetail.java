/*
 * Product detail response whose "data" object is deserialized into GlobalGoodsDetail.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.google.gson.annotations.SerializedName;

public class ProductDetail extends ResponseBean {
	/**
	 * Left null when the JSON has no "data" key.
	 */
	public @SerializedName("data")
	GlobalGoodsDetail data;
}
