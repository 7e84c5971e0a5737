/*
 * Delivers a DynamicSwitchBean or an error message for a switch request.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicSwitchBean;

public interface ISwitchView extends IBaseView {

    void getSwitchSuccess(DynamicSwitchBean data);

    void getSwitchFailure(String errorMsg);
}
