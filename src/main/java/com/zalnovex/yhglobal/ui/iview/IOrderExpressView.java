/*
 * Success receives an OrderExpressBean, and failure receives only a message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.express.OrderExpressBean;

public interface IOrderExpressView extends IBaseView{
    void onLoadOrderExpressSuccess(OrderExpressBean orderExpressBean);
    void onLoadOrderExpressFailure(String message);
}
