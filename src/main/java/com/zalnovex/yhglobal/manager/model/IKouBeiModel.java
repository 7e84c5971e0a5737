/*
 * Declares the Koubei home, hot topic, hot label and hot product fetches. Sizes and ids are passed
 * as strings, and all four calls share IKoubeiListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IKoubeiListener;

public interface IKouBeiModel {
	/** 获取口碑热门话题 */
	void getKoubeiHotTopics(String size, IKoubeiListener listener);
	/** 获取口碑热门标签 */
	void getKoubeiHotLabels(String size, IKoubeiListener listener);
	/** 获取口碑热门商品 */
	void getKoubeiHotProducts(String ids, IKoubeiListener listener);
	/** 获取Koubei主界面 */
	void getKoubeiHome(String requestUrl, IKoubeiListener listener);
}
