/*
 * Loads the detail of one reputation entry by its public-praise id and passes the parsed
 * ReputationDetailBean or the error message to an IReputationDetailListener.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationDetailBean;
import com.zalnovex.yhglobal.manager.business.reputation.ReputationDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.IReputationDetailListener;
import com.zalnovex.yhglobal.manager.model.IReputationDetailMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 评论详情Model实现类
 *
 */
public class ReputationDetailImpl implements IReputationDetailMode {

    @Override
    public void getReputationDetail(String publicPraiseId, final IReputationDetailListener listener) {
        // No state is kept, so repeated calls each start a new request and each reports to the
        // listener given with it.
        ReputationDetailBusiness.loadReputationDetail(publicPraiseId, new Response.Listener<ReputationDetailBean>() {
            @Override
            public void onResponse(ReputationDetailBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // getMessage can be null, and it is passed on unchanged.
                listener.onFailure(error.getMessage());
            }
        });
    }
}
