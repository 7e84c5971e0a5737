/*
 * Forwards two seckill product requests to SecKillBusiness and relays the outcome: the seckill
 * list goes to an ISecKillListener, and the home-page seckill block goes to an
 * IHomeSeckillListener. Each method is stateless and wraps the given listener in Volley success
 * and error callbacks. Errors are logged through BBGLogUtil first and then passed on as their
 * message text, which may be null.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecomSeckillBean;
import com.zalnovex.yhglobal.manager.bean.homepage.SecKillProductBean;
import com.zalnovex.yhglobal.manager.business.homepage.SecKillBusiness;
import com.zalnovex.yhglobal.manager.listener.IHomeSeckillListener;
import com.zalnovex.yhglobal.manager.listener.ISecKillListener;
import com.zalnovex.yhglobal.manager.model.ISecKillModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class SecKillModelImpl implements ISecKillModel {

    @Override
    public void getSecKillProducts(String params, final ISecKillListener listener) {

        SecKillBusiness.getSecKillProducts(params, new Response.Listener<SecKillProductBean>() {
            @Override
            public void onResponse(SecKillProductBean response) {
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
    public void getHomeSecKillProducts(String params, final IHomeSeckillListener listener) {
        // Unlike getSecKillProducts, this request reports through the home-specific callback
        // names, so a class must implement IHomeSeckillListener to receive the
        // HomeRecomSeckillBean.
        SecKillBusiness.getHomeSecKillProducts(params, new Response.Listener<HomeRecomSeckillBean>() {
            @Override
            public void onResponse(HomeRecomSeckillBean response) {
                listener.onGetHomeSeckillSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onGetHomeSeckillFailed(error.getMessage());
            }
        });
    }
}
