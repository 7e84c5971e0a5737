/*
 * Callbacks for a reputation product detail screen, with separate pairs for the product detail and
 * its reputation list.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.reputation.ProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;

/**
 * Uses the reputation package's ProductDetailBean.
 */
public interface IRProductDetailView extends IBaseView {
    void getProductDetailSuccess(ProductDetailBean productDetail);

    void getProductDetailFail(String msg);

    void getReputationListSuccess(ReputationListBean bean);

    void getReputationListFail(String msg);
}
