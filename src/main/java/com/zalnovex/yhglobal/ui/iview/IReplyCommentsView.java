/*
 * Reports the result of replying to comments, as a ReplyCommentsBean or a failure message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;

public interface IReplyCommentsView extends IBaseView {

    void replyCommentsFiald(String msg);

    void replyCommentsSuccess(ReplyCommentsBean replyCommentsBean);

}
