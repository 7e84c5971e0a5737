/*
 * Sends the four reputation requests (public-praise feed, hot topics, hot labels and hot products)
 * through the shared NetCenter singleton. Every method takes the same steps. It resolves the URL
 * from a remote method name and copies that same name into the "method" entry of the base
 * parameter map. It then adds the caller's params string unchanged and passes everything to
 * NetCenter.gson, along with the bean class the reply is parsed into. The methods return nothing;
 * results come back only through the two listeners.
 */
package com.zalnovex.yhglobal.manager.business.koubei;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.koubei.KoubeiJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.LabelJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.ProductJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicJsonBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * Description: 获取口碑评论数据
 */
public class KoubeiBusiness {

    /**
     * 获取口碑
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void getKoubei(String params, Response.Listener<KoubeiJsonBean> listener,
                                 Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The first argument to URLs.getURL is empty here, while every order and after-sale
        // request in this package passes URLs.API_USER_LOGIN.
        String url = URLs.getURL("", "zalnovex.mobile.global.reputation.publicpraise");
        Map<String, String> map = instance.getBaseParams();
        // This string must stay identical to the one given to URLs.getURL above. Editing one
        // without the other would make the URL and the "method" field carry different names.
        map.put("method", "zalnovex.mobile.global.reputation.publicpraise");
        // params is stored exactly as received, with no null, empty or format check, so the caller
        // owns its content.
        map.put("params", params);
        // The class argument must match the listener's type parameter, KoubeiJsonBean, because
        // both describe the same reply.
        instance.gson(1, url, KoubeiJsonBean.class, null, map, listener, errorListener);
    }

    /**
     * 获取热门话题
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void getKoubeiTopics(String params, Response.Listener<TopicJsonBean> listener,
                                       Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // Same steps as getKoubei; only the remote method name and the reply class, TopicJsonBean,
        // differ.
        String url = URLs.getURL("", "zalnovex.mobile.global.reputation.hot.topics");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.reputation.hot.topics");
        map.put("params", params);
        instance.gson(1, url, TopicJsonBean.class, null, map, listener, errorListener);
    }

    /**
     * 获取热门标签
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void getKoubeiLabels(String params, Response.Listener<LabelJsonBean> listener,
                                       Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // Same steps again, with the hot-labels method name and LabelJsonBean as the reply class.
        String url = URLs.getURL("", "zalnovex.mobile.global.reputation.hot.labels");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.reputation.hot.labels");
        map.put("params", params);
        instance.gson(1, url, LabelJsonBean.class, null, map, listener, errorListener);
    }

    /**
     * 获取热门商品对应的标签
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void getKoubeiProducts(String params, Response.Listener<ProductJsonBean> listener,
                                         Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // Same steps again, with the hot-products method name and ProductJsonBean as the reply
        // class.
        String url = URLs.getURL("", "zalnovex.mobile.global.reputation.hot.products");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.reputation.hot.products");
        map.put("params", params);
        instance.gson(1, url, ProductJsonBean.class, null, map, listener, errorListener);
    }
}
