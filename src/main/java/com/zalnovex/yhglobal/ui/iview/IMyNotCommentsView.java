/*
 * The count and the list arrive through separate callbacks, the count as a long and the list as
 * NotCommentProduct items, and failure takes a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyNotCommentBean;

import java.util.List;

public interface IMyNotCommentsView extends IBaseView{
    void getDataCount(long dataCount);
    void getDataSuccess(List<MyNotCommentBean.NotCommentProduct> orders);
    void getDataFiald(String errMsg);

}
