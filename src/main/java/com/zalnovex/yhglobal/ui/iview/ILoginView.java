/*
 * Success receives a User, and failure takes an isThreeLogin flag alongside the message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;

public interface ILoginView extends IBaseView {
    void loginSuccess(User user);
    void loginFailure(String message, boolean isThreeLogin);
}
