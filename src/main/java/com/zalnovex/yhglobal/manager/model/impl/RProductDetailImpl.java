/*
 * Loads a product's reputation page through RProductDetailBusiness in two parts: a paged product
 * detail with an explicit page size, and a paged list of reputation entries for the product. Each
 * part reports to its own listener, and every error is logged first.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.reputation.ProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.business.reputation.RProductDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.IRProductDetailListener;
import com.zalnovex.yhglobal.manager.model.IRProductDetailMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 所有商品详情Model实现类
 *
 */
public class RProductDetailImpl implements IRProductDetailMode {

    /**
     * pageNo and pageSize are both forwarded unchanged, and nothing here guards against zero or
     * negative values.
     */
    @Override
    public void getProductDetail(String productId, int pageNo, int pageSize, final IRProductDetailListener listener) {
        RProductDetailBusiness.loadProductDetail(productId, pageNo, pageSize, new Response.Listener<ProductDetailBean>() {
            @Override
            public void onResponse(ProductDetailBean response) {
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

    /**
     * This uses the same IGetReputationListListener as LabelDetailImpl.getReputationList, so one
     * listener type serves both label and product reputation lists.
     */
    @Override
    public void getReputationList(String productId, int pageNo, final IGetReputationListListener listener) {
        RProductDetailBusiness.getReputationList(productId, pageNo, new Response.Listener<ReputationListBean>() {
            @Override
            public void onResponse(ReputationListBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // A null message reaches onFailure as null.
                listener.onFailure(error.getMessage());
            }
        });
    }
}
