/*
 * Routes three seckill product-detail calls through SeckillProductDetailBusiness (the detail
 * itself, its description, and placing a seckill order) and reports each to one
 * ISeckillProductDetailListener. Each request has its own pair of callbacks on that listener
 * (onSuccess/onFailure, onDescGetSuccess/onDescGetFailure, onaddOrderSuccess/onaddOrderFailure),
 * so one listener instance can serve all three without mixing up results. No state is held, and
 * every failure is logged before its message is passed on.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.product.AddSeckillOrderBean;
import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.manager.business.product.SeckillProductDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.ISeckillProductDetailListener;
import com.zalnovex.yhglobal.manager.model.ISeckillProductDetailMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class SeckillProductDetailImpl implements ISeckillProductDetailMode{

    @Override
    public void getSeckillProductDetail(String params, String shareActId,String addressId, final ISeckillProductDetailListener listener) {

        SeckillProductDetailBusiness.loadSeckillProductDetail(params, shareActId,addressId, new Response.Listener<SeckillProductDetailBean>() {
            @Override
            public void onResponse(SeckillProductDetailBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());//请求数据失败时回调
            }
        });
    }

    @Override
    public void getSeckillProductDescGetDetail(String params, final ISeckillProductDetailListener listener) {

        SeckillProductDetailBusiness.loadSeckillProductDetailDescGet(params, new Response.Listener<ProductDetailDesc>() {
            @Override
            public void onResponse(ProductDetailDesc response) {

                listener.onDescGetSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onDescGetFailure(error.getMessage());//请求数据失败时回调
            }
        });
    }

    @Override
    public void addSeckillOrderDetail(String productId, String activityId, String addressId, final ISeckillProductDetailListener listener) {
        SeckillProductDetailBusiness.addSeckillOrder(productId, activityId, addressId, new Response.Listener<AddSeckillOrderBean>() {
            @Override
            public void onResponse(AddSeckillOrderBean response) {
                listener.onaddOrderSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message handed on can be null when the VolleyError has no detail text.
                BBGLogUtil.error(error);
                listener.onaddOrderFailure(error.getMessage());//请求数据失败时回调
            }
        });
    }
}
