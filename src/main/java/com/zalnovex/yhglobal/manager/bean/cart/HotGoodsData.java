/*
 * Response wrapper whose data field is filled from the JSON key "data" with the list of
 * hot-selling goods as HotGoodsDetail entries.
 */
package com.zalnovex.yhglobal.manager.bean.cart;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.HotGoodsDetail;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 热销商品接口返回实体
 * 
 */
public class HotGoodsData extends  ResponseBean  {
	
	@SerializedName("data")
	public ArrayList<HotGoodsDetail> data;
}
