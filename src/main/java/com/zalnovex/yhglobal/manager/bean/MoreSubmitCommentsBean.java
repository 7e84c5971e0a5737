/*
 * Response to submitting several comments at once. data is a list of entries, and each entry gives
 * the goods id, the member id and whether that comment was accepted.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreSubmitCommentsBean extends ResponseBean implements Serializable {
	@SerializedName("data")
	public ArrayList<Data> data;

	public class Data {
		@SerializedName("goodsId")
		public long goodsId;
		@SerializedName("memberId")
		public long memberId;
		@SerializedName("commentResult")
		public boolean commentResult;
	}
}
