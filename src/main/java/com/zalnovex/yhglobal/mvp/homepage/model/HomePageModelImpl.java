/*
 * Issues the home page requests through the shared NetCenter. Every method builds the URL from
 * URLs.API_USER_LOGIN and a server method name, then puts that same name under "method" and the
 * caller's string under "params". It then calls gsonPost, which parses the response into the given
 * bean class. The Volley listeners are forwarded unchanged to the caller's MvpBaseListener, and no
 * method here inspects or converts the data itself.
 */
package com.zalnovex.yhglobal.mvp.homepage.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.mvp.MvpBaseListener;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取首页相关数据
 */

public class HomePageModelImpl implements HomePageModel{


    @Override
    public void getHomePageData(String params, final MvpBaseListener<HomePageBean> listener){

        NetCenter instance = NetCenter.getInstance();
        // The method name appears both in the URL and in the "method" parameter, so the two must
        // be changed together.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.recommend.get");
        Map<String, String> param = new HashMap<>();
        param.put("method", "zalnovex.mobile.global.index.recommend.get");
        // The caller's string is sent as it is; no encoding or validation happens here.
        param.put("params", params);
        // gsonPost deserializes into HomePageBean.class, so the listener's type parameter must
        // match that class.
        instance.gsonPost(url,HomePageBean.class, null, param, new Response.Listener<HomePageBean>() {
            @Override
            public void onResponse(HomePageBean response) {
                listener.onSucessResponse(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });


    }

    //获取其他普通商品
    @Override
    public void getNormalProductsData(String args,final MvpBaseListener<NormalProductBean> listener) {
        NetCenter instance = NetCenter.getInstance();
        // This is the same server method as loadMoreProductData, but the response is parsed into
        // NormalProductBean rather than MbabyBean.MbabyProductBean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.product.getGeneralProduct");
        Map<String, String> param = new HashMap<>();
        param.put("method", "zalnovex.mobile.global.index.product.getGeneralProduct");
        param.put("params", args);
        instance.gsonPost(url, NormalProductBean.class, null, param, new Response.Listener<NormalProductBean>() {
            @Override
            public void onResponse(NormalProductBean response) {
                listener.onSucessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
    }

    @Override
    public void getSingleTabData(String tabTag, final MvpBaseListener<MbabyBean> listener) {
        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.info.getTabByTag");
        Map<String, String> param = new HashMap<>();
        param.put("method", "zalnovex.mobile.global.index.info.getTabByTag");
        param.put("params", tabTag);
        instance.gsonPost(url,MbabyBean.class, null, param, new Response.Listener<MbabyBean>() {
            @Override
            public void onResponse(MbabyBean response) {
                listener.onSucessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });

    }

    //获取其他Tab页更多普通商品
    @Override
    public void loadMoreProductData(final String params, final MvpBaseListener<MbabyBean.MbabyProductBean> listener) {

        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.product.getGeneralProduct");
        // Unlike the other three methods, this form starts from NetCenter's base parameters, so
        // whatever entries getBaseParams returns are posted as well; the puts below replace any
        // entries with the same keys.
        Map<String, String> param = instance.getBaseParams();
        param.put("method", "zalnovex.mobile.global.index.product.getGeneralProduct");
        param.put("params", params);
        instance.gsonPost(url, MbabyBean.MbabyProductBean.class, null, param, new Response.Listener<MbabyBean.MbabyProductBean>() {
                    @Override
                    public void onResponse(MbabyBean.MbabyProductBean response) {
                        listener.onSucessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                });

    }
}
