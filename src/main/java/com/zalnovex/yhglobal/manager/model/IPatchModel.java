/*
 * Declares the patch data fetch. Its result comes typed as PatchBean through the generic
 * VolleyResponseListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.bean.PatchBean;
import com.zalnovex.yhglobal.manager.listener.VolleyResponseListener;

public interface IPatchModel {
	/** 获取补丁数据 */
	void getPatchData(String requestUrl,VolleyResponseListener<PatchBean> listener);
}
