/*
 * Response bean for the detail of one group-buy. Its data carries the prices, the activity window,
 * the group size and join counts, the member's order link, and the list of members already in the
 * group.
 */
package com.zalnovex.yhglobal.manager.bean.groupbuy;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拼团详情 实体
 * 
 */
public class GroupBuyDetailBean extends ResponseBean {


	public GroupBuyDetailData data;
	public class GroupBuyDetailData implements Serializable{
		public float uncrossPrice;
		public float crossPrice;
		public float differencePrice;
		public String intro;
		public String emsDesc;
		public String emsMoney;
		public String ptTipTitle;
		public String ptTip;
		public String rapMoney;
		public String goodsExplain;
		public String productImg;
		public String productName;
		public int groupsNum;
		public String productId;
		public String fightGroupsId;
		public String shopId;
		public int groupPeople;
		public String activityId;
		public int joinGroupsNum;
		public long activityBeginTime;
		public long activityEndTime;
		public long store;
		public String countryFlag;
		public String produceCountry;
		public long enabledTime;
		public String status;
		public String statusText;
		public String isSuccess;
		public long orderCancelTimeOut;
		public long orderId;
		public ArrayList<GroupMemeber> members;
		/**
		 * Declared inside GroupBuyDetailData as a non-static inner class, so every member entry
		 * holds a reference to its enclosing detail object; joinTime is kept as a string, while
		 * the activity times are longs.
		 */
		public class GroupMemeber implements Serializable{
			public String headImg;
			public long memberId;
			public String nickName;
			public String type;
			public String joinTime;
		}


	}







}
