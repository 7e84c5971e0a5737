/*
 * Success receives a PraiseListBean, and failure receives a message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.product.goods.PraiseListBean;

public interface IPraiseListView extends IBaseView {
    void getPraiseListSuccess(PraiseListBean praiseListBean);
    void getPraiseListFailure(String message);
}
