/*
 * Requests one page of a product's comments, given a url, a page number and a page size.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ICommentListener;

public interface ICommentMode {
    void getComments(String url, String productId, int page, int pageSize, ICommentListener commentListener);
}
