/*
 * Declares the seckill product fetches. The full list and the home-page list report through
 * different listener types.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IHomeSeckillListener;
import com.zalnovex.yhglobal.manager.listener.ISecKillListener;

public interface ISecKillModel {
	/** 获取秒杀商品 */
	void getSecKillProducts(String url,ISecKillListener listener);
	/** 获取首页秒杀商品 */
	void getHomeSecKillProducts(String url,IHomeSeckillListener listener);
}
