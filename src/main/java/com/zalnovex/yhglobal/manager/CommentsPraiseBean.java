/*
 * Gson-mapped response to a comment praise request. On top of the common response fields, data
 * holds the praise state, the praise count and a result flag for one member and one comment.
 */
package com.zalnovex.yhglobal.manager;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentsPraiseBean extends ResponseBean implements Serializable {
	@SerializedName("data")
	public Data data;

	public class Data implements Serializable {
		@SerializedName("hasPraise")
		public boolean hasPraise;
		@SerializedName("praiseCount")
		public long praiseCount;
		@SerializedName("memberId")
		public long memberId;
		@SerializedName("commentId")
		public long commentId;
		@SerializedName("result")
		public boolean result;

	}
}
