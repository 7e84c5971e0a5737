/*
 * Paged response of group-buy activities: data holds the items, plus hasNext for loading further
 * pages.
 */
package com.zalnovex.yhglobal.manager.bean.groupbuy;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.List;

/**
 * 拼团列表 实体
 * 
 */
public class GroupListBean extends ResponseBean {


	public Data data;
	public class Data {
		public List<DataItem> data;
		public boolean hasNext;

	}
	public class DataItem{
		public String  goodsName;
		public String  productId;
		public String  groupId;
		public String  goodsDesc;
		public String  goodsImage;
		public String  activityID;
		public int status;
		public float uncrossPrice;
		public float crossPrice;
		public int groupPeople;
		/**
		 * Maps status 0 to 3 to its button label. Any other value matches no case and keeps the
		 * initial "去开团"; for example, status 7 yields "去开团".
		 */
		public String getStatusStr(){
			String str = "去开团";
			switch(status){
				case 0:
					str = "去开团";
					break;
				case 1:
					str = "已参团";
					break;
				case 2:
					str = "已结束";
					break;
				case 3:
					str = "开团已满";
					break;
			}
			return str;
		}

	}


}
