/*
 * Response carrying a list of payment announcements, each made of a title and info text.
 */
package com.zalnovex.yhglobal.manager.bean.pay;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayAnnouncementBean extends ResponseBean{
	//data
	public ArrayList<Data> data;
	/**
	 * Gson leaves title or info null when that key is missing from an entry.
	 */
	public class Data{
		//标题
		public @SerializedName("title")
		String title;
		//内容
		public @SerializedName("info")
		String info;
	}
}
