/*
 * Both callbacks receive a RegisterBean, and the failure callback also takes a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.RegisterBean;

public interface IRegisterView extends IBaseView {
    void registerSuccess(RegisterBean registerBean);
    void registerFailure(String message, RegisterBean registerBean);
}
