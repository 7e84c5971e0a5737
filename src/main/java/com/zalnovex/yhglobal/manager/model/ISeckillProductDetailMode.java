/*
 * Declares the seckill detail, order and description calls. All three report through
 * ISeckillProductDetailListener. The detail and order calls take goods, team and SKU ids as
 * strings.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ISeckillProductDetailListener;

public interface ISeckillProductDetailMode {
	/** 获取秒杀商品详情  */
	void getSeckillProductDetail(String basicID,String teamID,String skuID,ISeckillProductDetailListener listener);

	/** 添加秒杀订单 */
	void addSeckillOrderDetail(String goodsID, String teamID, String skuID,ISeckillProductDetailListener listener);

	/** 获取秒杀商品详情图文  */
	void getSeckillProductDescGetDetail(String url, ISeckillProductDetailListener listener);
}
