/*
 * Delivers the result of loading dynamic status, as a DynamicStatusBean or an error message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicStatusBean;

public interface IDynamicStatusView extends IBaseView {

    void onGetStatusSuccess(DynamicStatusBean data);

    void onGetStatusFailed(String errorMsg);

}
