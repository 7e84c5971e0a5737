/*
 * Fetches seckill products in two forms: one for the seckill activity and one for the home page.
 * Both methods forward the caller's JSON params string under their own server method name in the
 * base form parameters and post it. They differ only in the server method called and the bean the
 * reply is parsed into.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecomSeckillBean;
import com.zalnovex.yhglobal.manager.bean.homepage.SecKillProductBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class SecKillBusiness {

    /**
     * 秒杀
     */
    public static void getSecKillProducts(String params, Response.Listener<SecKillProductBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.secKillActivity.get");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.index.secKillActivity.get");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, SecKillProductBean.class, null, param, listener, errorListener);
    }

    /**
     * 首页秒杀
     */
    public static void getHomeSecKillProducts(String params, Response.Listener<HomeRecomSeckillBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.mobileSecKill.get");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.index.mobileSecKill.get");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, HomeRecomSeckillBean.class, null, param, listener, errorListener);
    }
}
