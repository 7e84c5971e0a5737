/*
 * Order-creation response whose "data" array is read as a list of strings.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 生成订单接口
 */
public class AddOrderBean extends ResponseBean {

	public @SerializedName("data")
	ArrayList<String> data;

}
