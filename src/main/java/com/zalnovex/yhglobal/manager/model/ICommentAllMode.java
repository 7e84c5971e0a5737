/*
 * Declares fetching all comments from a request URL, paged by pageCount and pageIndex.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ICommentAllListener;

public interface ICommentAllMode {
	/** 获取全部评论 */
	void getAllComment(String requestUrl, int pageCount, int pageIndex, ICommentAllListener listener);
}
