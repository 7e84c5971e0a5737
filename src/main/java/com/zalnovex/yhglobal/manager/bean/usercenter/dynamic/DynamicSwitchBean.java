/*
 * One envelope serves both the query call and the toggle call; only the flag matching the call
 * being made is meaningful.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.dynamic;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

/**
 * 消息推送开关：查询时看 isSubScribe，打开/关闭时看 isSuccess
 */
public class DynamicSwitchBean extends ResponseBean {
    public Data data;

    public class Data implements Serializable {
        public boolean isSubScribe;
        public boolean isSuccess;
    }
}
