/*
 * Reports the outcome of a praise click, passing a CommentsPraiseBean or a failure message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;

public interface IClickPraiseView extends IBaseView {

    void clickPraiseFiald(String msg);

    void clickPraiseSuccess(CommentsPraiseBean responseBean);

}
