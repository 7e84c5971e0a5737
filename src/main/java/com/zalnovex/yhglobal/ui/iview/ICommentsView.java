/*
 * Two success callbacks take a Comments bean, one named for the first load and one for loading
 * more.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.product.Comments;

public interface ICommentsView extends IBaseView {
    void commentLoadSuccess(Comments comments);
    /**
     * Only one failure callback is declared, and it takes a message.
     */
    void commentLoadFailure(String message);
    void commentLoadMoreSuccess(Comments comments);
}
