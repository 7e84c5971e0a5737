/*
 * Two-outcome callback: onSuccess receives a TopicsListBean, while onFailure receives only an
 * error String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.reputation.TopicsListBean;

public interface ITopicsListListener extends BaseListener {
    void onSuccess(TopicsListBean topicsListBean);

    void onFailure(String errorInfo);
}
