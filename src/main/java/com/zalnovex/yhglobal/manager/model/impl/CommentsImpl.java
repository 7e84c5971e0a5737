/*
 * Loads one page of product comments through CommentBusiness and relays the Comments result, or
 * the logged error's message, to an ICommentListener.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.manager.business.product.CommentBusiness;
import com.zalnovex.yhglobal.manager.listener.ICommentListener;
import com.zalnovex.yhglobal.manager.model.ICommentMode;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class CommentsImpl implements ICommentMode {
    @Override
    public void getComments(String goodsId, String memberId, int pageNumber, int size,
            final ICommentListener cListener) {
        // goodsId, memberId, pageNumber and size are forwarded unchanged with no range check here,
        // so the paging rules are those of CommentBusiness.
        CommentBusiness.loadCommentsList(goodsId, memberId, pageNumber, size, new Response.Listener<Comments>() {
            @Override
            public void onResponse(Comments comments) {
                cListener.onGetSuccess(comments);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BBGLogUtil.error(volleyError);
                cListener.onFailure(volleyError.getMessage());
            }
        });

    }
}
