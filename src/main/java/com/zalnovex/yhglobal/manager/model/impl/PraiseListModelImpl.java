/*
 * Requests the praise list through PraiseListBusiness with the caller's parameter string. The
 * parsed PraiseListBean goes to the listener's onSuccess; otherwise the Volley error is logged and
 * its message is passed to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.product.goods.PraiseListBean;
import com.zalnovex.yhglobal.manager.business.goodslist.PraiseListBusiness;
import com.zalnovex.yhglobal.manager.listener.PraiseListListener;
import com.zalnovex.yhglobal.manager.model.IPraiseListModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class PraiseListModelImpl implements IPraiseListModel {
	private static final String TAG = PraiseListModelImpl.class.getSimpleName();
	
	@Override
	public void getPraiseListModel(String params, 
			final PraiseListListener listener) {
		// Asynchronous: this returns before the response arrives, so callers get the list only
		// through the listener.
		PraiseListBusiness.getPraiseList(params, new Listener<PraiseListBean>() {

			@Override
			public void onResponse(PraiseListBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});

	}

}
