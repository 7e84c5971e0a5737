/*
 * Two-outcome callback: onSucess receives a DynamicBean, while onFailure receives only an error
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;

public interface IDynamicListener extends BaseListener {
    void onSucess(DynamicBean dynamicBean);
    void onFailure(String errorInfo);
}
