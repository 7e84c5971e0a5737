package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

/**
 * 售后申请服务物流信息
 */
public class AfterSaleDetailAddExpressBean extends ResponseBean implements Serializable{

}
