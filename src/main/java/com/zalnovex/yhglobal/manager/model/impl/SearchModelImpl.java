/*
 * Wraps three search requests of SearchBusiness (full search, autocomplete and hot words) and
 * turns each Volley success or error callback into a call on the caller's SearchListener. No state
 * is kept between calls; each method builds fresh anonymous callbacks that capture the
 * SearchListener passed in. Search and autocomplete both report through onSuccess and onFailure,
 * while hot words has its own pair, onHotWordsSuccess and onHotWordsFailure. A listener shared
 * across requests can therefore tell search from autocomplete only by the response object it
 * receives.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhglobal.manager.bean.SearchBean;
import com.zalnovex.yhglobal.manager.bean.SearchHotWordsBean;
import com.zalnovex.yhglobal.manager.business.product.SearchBusiness;
import com.zalnovex.yhglobal.manager.listener.SearchListener;
import com.zalnovex.yhglobal.manager.model.ISearchModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 搜索的model类的实现
 */
public class SearchModelImpl implements ISearchModel {
    /***
     * 搜索model的实现方法
     *
     * @param params        搜索的参数
     * @param searchListener 搜索数据返回的接口
     */
    @Override
    public void searchModel(String params, final SearchListener searchListener) {
        SearchBusiness.search(params, new Response.Listener<SearchBean>() {
            @Override
            public void onResponse(SearchBean response) {

                searchListener.onSuccess(response);// 请求数据成功时回调
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged before the listener is told, and only the error's message is
                // passed on; that message can be null when the VolleyError carries no detail text.
                BBGLogUtil.error(error);
                searchListener.onFailure(error.getMessage());//请求数据失败时回调
            }
        });
    }

    /***
     * 搜索自动补全的实现方法
     *
     * @param params        搜索的参数
     * @param searchListener 搜索补全回调的接口
     */
    @Override
    public void autoCompleteModel(String params, final SearchListener searchListener) {
        SearchBusiness.autoComplete(params, new Response.Listener<SearchAutoCompleteBean>() {
            @Override
            public void onResponse(SearchAutoCompleteBean response) {
                // Autocomplete results land in the same onSuccess as full search results, so the
                // receiver has to check whether it got a SearchAutoCompleteBean or a SearchBean.
                searchListener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                searchListener.onFailure(error.getMessage());//请求数据失败时回调
            }
        });
    }

    /***
     * 热词的实现方法
     *
     * @param params        搜索的参数
     * @param searchListener 热词回调的接口
     */
    @Override
    public void hotWordsModel(String params, final SearchListener searchListener) {
        SearchBusiness.hotWords(params, new Response.Listener<SearchHotWordsBean>() {
            @Override
            public void onResponse(SearchHotWordsBean response) {

                searchListener.onHotWordsSuccess(response);// 请求数据成功时回调
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                searchListener.onHotWordsFailure(error.getMessage());//请求数据失败时回调
            }
        });
    }

}
