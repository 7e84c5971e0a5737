/*
 * Declares the order detail operations. Reads of the detail and track info take a URL, while
 * delete, cancel, confirm, mark-shipped and add-to-cart take a request string.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.OrderDetailListener;
import com.zalnovex.yhglobal.manager.listener.OrderTrackInfoListener;

/**
 * Every mutation reports through OrderDetailListener, the same listener as the detail fetch. Only
 * track info has its own listener.
 */
public interface IOrderDetailModel {
	/** 加载订单数据 */
	void getOrderDetail(String url,OrderDetailListener listener);
	/** 加载获取订单物流信息 */
	void getOrderTrackInfo(String url,OrderTrackInfoListener listener);
	/** 删除订单 */
	void deleteOrder(String requestJS,OrderDetailListener listener);
	/** 取消订单 */
	void cancelOrder(String requestJS,OrderDetailListener listener);
	/** 确认收货 */
	void confirmOrder(String requestJS,OrderDetailListener listener);
	/** 标记订单为发货成功 */
	void markOrderShipSucess(String requestJS,OrderDetailListener listener);
	/** 加入购物车*/
	void addToCart(String requestJS,OrderDetailListener listener);
}
