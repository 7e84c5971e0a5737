/*
 * Two-outcome callback: onSuccess receives a ReputationDetailBean, while onFailure receives only a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.reputation.ReputationDetailBean;

public interface IReputationDetailListener extends BaseListener {
	void onSuccess(ReputationDetailBean reputationDetailBean);

	void onFailure(String result);
}
