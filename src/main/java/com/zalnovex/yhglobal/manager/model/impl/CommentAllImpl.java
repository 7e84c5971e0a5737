/*
 * Fetches one page of all comments for a public-praise id through CommentAllBusiness and passes
 * the outcome to an ICommentAllListener: the parsed CommentAllBean on success, or the error
 * message on failure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.reputation.CommentAllBean;
import com.zalnovex.yhglobal.manager.business.reputation.CommentAllBusiness;
import com.zalnovex.yhglobal.manager.listener.ICommentAllListener;
import com.zalnovex.yhglobal.manager.model.ICommentAllMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 所有评论页Model实现类
 */
public class CommentAllImpl implements ICommentAllMode {

    @Override
    public void getAllComment(String publicPraiseId, int pageNo, int pageSize, final ICommentAllListener listener) {
        // pageNo and pageSize go to CommentAllBusiness unchanged, and nothing here checks their
        // range.
        CommentAllBusiness.loadAllComment(publicPraiseId, pageNo, pageSize, new Response.Listener<CommentAllBean>() {
            @Override
            public void onResponse(CommentAllBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // Throwable.getMessage can return null, so onFailure may receive null.
                listener.onFailure(error.getMessage());
            }
        });
    }
}
