/*
 * Response to submitting one comment. data holds the comment text, the order and goods ids, the
 * member's id and name, contact and ip, the anonymity flag, two comment type codes, the image keys
 * and forCommentId.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitCommentsBean extends ResponseBean implements Serializable {
	@SerializedName("data")
	public Data data;

	/**
	 * 提交评论bean
	 */

	public class Data {
		@SerializedName("contact")
		public String contact;
		@SerializedName("orderId")
		public long orderId;
		@SerializedName("goodsImgKeys")
		public String goodsImgKeys;
		@SerializedName("goodsId")
		public long goodsId;
		@SerializedName("memberName")
		public String memberName;
		@SerializedName("comment")
		public String comment;
		@SerializedName("ip")
		public String ip;
		@SerializedName("memberId")
		public long memberId;
		@SerializedName("isAnonymous")
		public boolean isAnonymous;
		@SerializedName("commentType")
		public long commentType;
		@SerializedName("commentRefType")
		public long commentRefType;
		/**
		 * Unlike the numeric ids above, this id is mapped as a String.
		 */
		@SerializedName("forCommentId")
		public String forCommentId;
	}
}
