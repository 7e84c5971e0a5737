/*
 * Requests one page of the topics list from TopicsListBusiness and reports the TopicsListBean or
 * the error message to the given ITopicsListListener, logging errors first.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsListBean;
import com.zalnovex.yhglobal.manager.business.reputation.TopicsListBusiness;
import com.zalnovex.yhglobal.manager.listener.ITopicsListListener;
import com.zalnovex.yhglobal.manager.model.ITopicsListMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class TopicsListImpl implements ITopicsListMode{

    @Override
    public void getTopicsList(int pageNo, final ITopicsListListener iTopicsListListener) {

        TopicsListBusiness.loadTopicsList(pageNo, new Response.Listener<TopicsListBean>() {
            @Override
            public void onResponse(TopicsListBean response) {

                iTopicsListListener.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                iTopicsListListener.onFailure(error.getMessage());
            }
        });
    }
}
