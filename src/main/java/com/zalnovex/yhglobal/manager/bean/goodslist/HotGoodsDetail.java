package com.zalnovex.yhglobal.manager.bean.goodslist;

import java.io.Serializable;

public class HotGoodsDetail implements Serializable {
	/** 商品ID*/
	public long productId;
	/**商品条码*/
	public String barcode;
	/** 商品款ID*/
	public long goodsId;
	/** 跨境商品价格*/
	public float crossedPrice;
	/**国内商品价格*/
	public float unCrossedPrice;
	/**商品名称*/
	public String goodsName;
	/**商品货号*/
	public String goodsBn;
	/**商品说明*/
	public String goodsExplain;
	/**商品图片url*/
	public String goodsImageUrl;
}
