/*
 * Two-outcome callback: onSuccess receives a LabelDetailBean, while onFailure receives only an
 * error String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.reputation.LabelDetailBean;

public interface ILabelDetailListener extends BaseListener {
    void onSuccess(LabelDetailBean labelDetailBean);
    void onFailure(String errorInfo);
}
