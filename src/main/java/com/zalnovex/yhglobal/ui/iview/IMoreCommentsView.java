/*
 * Success receives an ArrayList of MoreCommentData entries instead of the enclosing bean, and
 * failure receives only an error message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MoreCommentBean;

import java.util.ArrayList;

public interface IMoreCommentsView extends IBaseView{
    void getDataSuccess(ArrayList<MoreCommentBean.MoreCommentData> comments);
    void getDataFiald(String errMsg);
}
