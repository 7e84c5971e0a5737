/*
 * Delivers the result of loading all comments, as a CommentAllBean or a failure message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.reputation.CommentAllBean;

public interface ICommentAllView extends IBaseView {

    void getAllCommentFail(String msg);

    void getAllCommentSuccess(CommentAllBean data);
}
