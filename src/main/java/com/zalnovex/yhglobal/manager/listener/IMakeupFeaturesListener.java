/*
 * Callback pair: a MakeUpFeaturesBeanList on success, a String message on failure, plus the
 * inherited parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpFeaturesBeanList;

public interface IMakeupFeaturesListener extends BaseListener{
	public void onSuccess(MakeUpFeaturesBeanList mmFeaturesBeanList);
	public void onFailure(String msg);
}
