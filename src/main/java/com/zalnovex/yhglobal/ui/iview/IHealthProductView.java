/*
 * Success receives a MakeUpBrandBean from the makeup bean package, and failure receives a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;

public interface IHealthProductView extends IBaseView {
    void onGetHealthProductDataSuccess(MakeUpBrandBean brandBean);
    void onGetHealthProductDataFailed(String message);
}
