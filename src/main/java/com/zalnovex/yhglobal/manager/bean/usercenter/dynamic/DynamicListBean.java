/*
 * Empty common base for DynamicBean's activity, business and message row classes.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.dynamic;

public class DynamicListBean {
}
