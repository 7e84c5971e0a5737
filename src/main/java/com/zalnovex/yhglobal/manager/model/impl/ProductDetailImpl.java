/*
 * Backs the product detail screen with five requests through ProductDetailBusiness: the main
 * detail, the description, the favorite product, a spec lookup, and a direct add. All five report
 * to an IProductDetailListener, each with its own success callback. Four have a matching failure
 * callback, while the spec lookup reuses the main detail's onFailure. Every error is logged before
 * the listener is notified, and the class holds no state between calls.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.ProductDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.FavoriteProduct;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.manager.business.product.ProductDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.IProductDetailListener;
import com.zalnovex.yhglobal.manager.model.IProductDetailMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class ProductDetailImpl implements IProductDetailMode {

    /**
     * productId, goodsId, bn and barCode are forwarded as given, and nothing here checks which of
     * them are set.
     */
    @Override
    public void getProductDetail(String productId, String goodsId, String bn, String barCode, final IProductDetailListener listener) {
        ProductDetailBusiness.loadProductDetail(productId, goodsId, bn, barCode, new Response.Listener<ProductDetail>() {
            @Override
            public void onResponse(ProductDetail response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // A null message reaches onFailure unchanged.
                listener.onFailure(error.getMessage());
            }
        });
    }


	/**
	 * The Descget suffix matches the overridden interface method and the listener callbacks, so
	 * renaming it means changing IProductDetailMode and IProductDetailListener too.
	 */
	@Override
    public void getProductDetailDescget(String productId, final IProductDetailListener listener) {
        ProductDetailBusiness.loadProductDetailDescget(productId, new Response.Listener<ProductDetailDesc>() {
            @Override
            public void onResponse(ProductDetailDesc response) {
                listener.onLoadProductDescGetSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onLoadProductDescGetFailure(error.getMessage());
            }
        });
    }

    /**
     * Delivers a FavoriteProduct for the product. Its failure has a separate callback, so it never
     * triggers the main detail's onFailure.
     */
    @Override
    public void getProductDetailFavget(String productId, final IProductDetailListener listener) {
        ProductDetailBusiness.loadProductDetailFavget(productId, new Response.Listener<FavoriteProduct>() {
            @Override
            public void onResponse(FavoriteProduct response) {
                listener.onLoadProductFavGetSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onLoadProductFavGetFailure(error.getMessage());
            }
        });

    }

    /**
     * Looks up goods by goodsId and a spec query string, and sends the resulting
     * GlobalSimpleGoodsDetail to onLoadSpecSuccess.
     */
    @Override
    public void getProductSpec(String goodsId, String specQueryStr, final IProductDetailListener listener) {
        ProductDetailBusiness.loadProductSpec(goodsId, specQueryStr, new Response.Listener<GlobalSimpleGoodsDetail>() {
            @Override
            public void onResponse(GlobalSimpleGoodsDetail response) {
                listener.onLoadSpecSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // A spec failure goes to the general onFailure, the same callback as a failed
                // getProductDetail, so the callback alone does not show which request failed.
                listener.onFailure(error.getMessage());
            }
        });
    }

    /**
     * The result is a plain ResponseBean rather than a product type, and it goes to
     * addDirectProductSuccess without any check of its contents here.
     */
    @Override
    public void addDirectProduct(String productId, String goodsId, final IProductDetailListener listener) {
        ProductDetailBusiness.addDirectProduct(productId, goodsId, new Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {
                listener.addDirectProductSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.addDirectProductFailure(error.getMessage());
            }
        });
    }
}
