/*
 * Response listing payment options, where each option pairs server fields (code, name, icon,
 * discount texts, yue, remaining count) with two locally held flags.
 */
package com.zalnovex.yhglobal.manager.bean.pay;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentsBean extends ResponseBean {


	//data
	public @SerializedName("data")
	List<Payments> data;
	/**
	 * isSelected and isClickable have no SerializedName, so they stay false unless the JSON has
	 * keys with exactly those names; note that code here is a long, not an int.
	 */
	public class Payments{
		//Code
		public @SerializedName("code")
		long code;
		//name
		public @SerializedName("name")
		String name;
		//iconUrl
		public @SerializedName("iconUrl")
		String iconUrl;
		//discountName
		public @SerializedName("discountName")
		String discountName;
		//discountAd
		public @SerializedName("discountAd")
		String discountAd;
		public @SerializedName("discountHref")
		String discountHref;
		//discountDetail
		public @SerializedName("discountDetail")
		String discountDetail;
		public @SerializedName("yue")
		String yue;
		/**
		 * Because this is a String, Gson accepts either a JSON string or a JSON number here and
		 * keeps it as text.
		 */
		public @SerializedName("curDateRemainActNum")
		String curDateRemainActNum;
		//是否选中
		public boolean isSelected;
		//是否可以点击
		public boolean isClickable;
	}
}
