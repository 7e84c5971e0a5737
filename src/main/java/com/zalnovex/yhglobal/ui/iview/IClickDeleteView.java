/*
 * Reports whether deleting a comment succeeded, passing a CommentDeleteBean or a failure message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.CommentDeleteBean;

public interface IClickDeleteView extends IBaseView {

    void clickDeleteFiald(String msg);

    void clickDeleteSuccess(CommentDeleteBean responseBean);

}
