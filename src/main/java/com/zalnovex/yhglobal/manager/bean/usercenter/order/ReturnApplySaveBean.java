/*
 * Holds the reply to saving an after-sale application, whose data arrives as one string.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

/**
 * 保存售后申请
 */
public class ReturnApplySaveBean extends ResponseBean implements Serializable{
   public String data;
}
