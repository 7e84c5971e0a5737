package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

/**
 * 申请售后服务/取消申请
 */
public class AfterSaleApplyCancelBean extends ResponseBean implements Serializable{

}
