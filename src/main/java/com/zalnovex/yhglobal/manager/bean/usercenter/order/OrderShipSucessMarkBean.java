package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

/**
 * 标记订单已收货
 */
public class OrderShipSucessMarkBean extends ResponseBean implements Serializable{

}
