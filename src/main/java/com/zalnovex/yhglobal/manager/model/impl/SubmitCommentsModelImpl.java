/*
 * Adapts two comment submissions from NewCommentBusiness to a SubmitCommentsListener. Each method
 * hands the params string and a pair of Volley callbacks to the business layer. Successful
 * responses reach the listener unchanged. Errors are logged and cut down to their message text.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.MoreSubmitCommentsBean;
import com.zalnovex.yhglobal.manager.bean.SubmitCommentsBean;
import com.zalnovex.yhglobal.manager.business.product.NewCommentBusiness;
import com.zalnovex.yhglobal.manager.listener.SubmitCommentsListener;
import com.zalnovex.yhglobal.manager.model.ISubmitCommentsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 提交评论的modelImpl
 */
public class SubmitCommentsModelImpl implements ISubmitCommentsModel {

    private static final String TAG = SubmitCommentsModelImpl.class.getSimpleName();

    @Override
    public void submitCommentsModel(String params , final SubmitCommentsListener listener) {
        // The parsed bean is forwarded as is, and no token or status check is made at this level.
        NewCommentBusiness.submitComments(params, new Response.Listener<SubmitCommentsBean>() {
            @Override
            public void onResponse(SubmitCommentsBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });
    }

    @Override
    public void submitCommentsListModel(String params , final SubmitCommentsListener listener) {
        // This follows the single submission flow, but it reports through onMoreSuccess and
        // onMoreFailure, so one listener can serve both calls and still tell them apart.
        NewCommentBusiness.submitCommentsList(params, new Response.Listener<MoreSubmitCommentsBean>() {
            @Override
            public void onResponse(MoreSubmitCommentsBean response) {

                listener.onMoreSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onMoreFailure(error.getMessage());
            }
        });
    }
}
