/*
 * Serves a label detail page with two separate requests through LabelDetailBusiness: the label's
 * own detail, and a page of reputation entries for that label. Each result or error message goes
 * to the listener passed with that call, and each error is logged first. The class keeps no state,
 * so the two calls can be made in either order.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.reputation.LabelDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.business.reputation.LabelDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.ILabelDetailListener;
import com.zalnovex.yhglobal.manager.model.ILabelDetailMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 标签详情Model实现类
 */
public class LabelDetailImpl implements ILabelDetailMode {

    @Override
    public void getLabelDetail(String labelId, final ILabelDetailListener listener) {
        LabelDetailBusiness.loadLabelDetail(labelId, new Response.Listener<LabelDetailBean>() {
            @Override
            public void onResponse(LabelDetailBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // onFailure receives null when the error carries no message.
                listener.onFailure(error.getMessage());
            }
        });
    }

    /**
     * pageNo goes through unchanged, and unlike RProductDetailImpl.getProductDetail no page size
     * is passed.
     */
    @Override
    public void getReputationList(String labelId, int pageNo, final IGetReputationListListener listener) {
        LabelDetailBusiness.getReputationList(labelId, pageNo, new Response.Listener<ReputationListBean>() {
            @Override
            public void onResponse(ReputationListBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });
    }
}
