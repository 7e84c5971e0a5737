/*
 * Two-outcome callback: onSuccess receives a TopicsDetailBean, while onFailure receives only an
 * error String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.reputation.TopicsDetailBean;

public interface ITopicsDetailListener extends BaseListener {
    void onSuccess(TopicsDetailBean topicsDetailBean);
    void onFailure(String errorInfo);
}
