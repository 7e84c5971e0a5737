/*
 * Loads a topic's detail and a paged reputation list through TopicsDetailBusiness and hands the
 * results to separate listener types. Each method wraps its listener in Volley success and error
 * callbacks and shares no state with the other, so the two calls can run side by side. On error
 * each method logs through BBGLogUtil and passes the error's message, possibly null, to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsDetailBean;
import com.zalnovex.yhglobal.manager.business.reputation.TopicsDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.ITopicsDetailListener;
import com.zalnovex.yhglobal.manager.model.ITopicsDetailMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class TopicsDetailImpl implements ITopicsDetailMode {

    /**
     * 获取话题详情的数据
     *
     * @param topicId               话题id
     * @param iTopicsDetailListener 数据返回的接口
     */
    @Override
    public void getTopicsDetail(String topicId, final ITopicsDetailListener iTopicsDetailListener) {

        TopicsDetailBusiness.loadTopicsDetail(topicId, new Response.Listener<TopicsDetailBean>() {
            @Override
            public void onResponse(TopicsDetailBean response) {
                iTopicsDetailListener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logging comes before the listener call, so the error is recorded even if the
                // listener throws.
                BBGLogUtil.error(error);
                iTopicsDetailListener.onFailure(error.getMessage());
            }
        });

    }


    @Override
    public void getReputationList(String params, int pageNo, final IGetReputationListListener iGetReputationListListener) {
        TopicsDetailBusiness.getReputationList(params, pageNo, new Response.Listener<ReputationListBean>() {
                    @Override
                    public void onResponse(ReputationListBean response) {
                        iGetReputationListListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        BBGLogUtil.error(error);
                        iGetReputationListListener.onFailure(error.getMessage());
                    }
                }
        );
    }
}
