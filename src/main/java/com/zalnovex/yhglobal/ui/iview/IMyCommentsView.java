/*
 * Success receives the nested MyCommentsBean.Data rather than the whole bean, and failure receives
 * an error message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;

public interface IMyCommentsView extends IBaseView{
    void getcommentsSuccess(MyCommentsBean.Data comments);
    void getCommentsFiald(String erroreMsg);
}
