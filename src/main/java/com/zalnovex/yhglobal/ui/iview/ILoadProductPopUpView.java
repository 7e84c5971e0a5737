/*
 * Reports the result of the asynchronous request for a product pop-up, as a ProductPopUpBean or an
 * error message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpBean;

public interface ILoadProductPopUpView extends IBaseView {
    /**
     * 调用异步请求成功
     * @param bean
     */
    void onLoadProductPopUpSuccess(ProductPopUpBean bean);

    /**
     * 调用异步请求失败
     * @param errorMsg
     */
    void onLoadProductPopUpFail(String errorMsg);
}
