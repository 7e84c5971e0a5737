/*
 * Wraps three search endpoints, group search, autocomplete and hot words, behind the same request
 * pattern. The method name selects the URL and is copied into the base parameter map, and the
 * caller's ready-made params string is added unchanged. NetCenter then posts it and maps the reply
 * onto the bean class each method names. No JSON is built here, so the caller decides the whole
 * request body.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhglobal.manager.bean.SearchBean;
import com.zalnovex.yhglobal.manager.bean.SearchHotWordsBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class SearchBusiness {
    /**
     * Results arrive as a SearchBean through listener; failures go to errorListener.
     */
    public static void search(String params, Response.Listener<SearchBean> listener,
                              Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.searchs.groupsearch");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.searchs.groupsearch");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, SearchBean.class, null, param, listener, errorListener);
    }

    /**
     * Each call is a separate POST; nothing here cancels an earlier autocomplete request.
     */
    public static void autoComplete(String params,
                                    Response.Listener<SearchAutoCompleteBean> listener,
                                    Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.searchs.autoComplete");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.searchs.autoComplete");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, SearchAutoCompleteBean.class, null, param, listener,
                errorListener);
    }

    public static void hotWords(String params,
                                Response.Listener<SearchHotWordsBean> listener,
                                Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // This endpoint's name sits under search rather than searchs like the two calls above, so
        // it cannot be derived from them.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.search.adWord.get");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.search.adWord.get");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, SearchHotWordsBean.class, null, param, listener,
                errorListener);
    }
}
