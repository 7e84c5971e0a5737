/*
 * Success receives a MakeUpEffectBean under the parameter name brandBean, and failure receives a
 * message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpEffectBean;

public interface IMakeUpEffectView extends IBaseView {
    void onGetMakeUpEffectDataSuccess(MakeUpEffectBean brandBean);
    void onGetMakeUpEffectDataFailed(String message);
}
