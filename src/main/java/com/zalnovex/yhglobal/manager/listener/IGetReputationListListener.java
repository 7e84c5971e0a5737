/*
 * Two-outcome callback: onSuccess receives a ReputationListBean, while onFailure receives only a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;

public interface IGetReputationListListener extends BaseListener {
	void onSuccess(ReputationListBean reputationListBean);
	void onFailure(String result);
}
