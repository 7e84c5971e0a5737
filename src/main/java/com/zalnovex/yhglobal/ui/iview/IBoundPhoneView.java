/*
 * Callbacks for binding a phone number: one pair for requesting the SMS code and one for the
 * binding itself.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.BoundPhoneGetSmsBean;

/**
 * Both success callbacks receive the same BoundPhoneGetSmsBean type; failures receive only a
 * message.
 */
public interface IBoundPhoneView extends IBaseView {
    /**
     * 获取短信成功
     *
     * @param bean
     */
    void getSmsSuccess(BoundPhoneGetSmsBean bean);

    /**
     * 获取短信失败
     */
    void getSmsFailure(String msg);

    /**
     * 绑定手机号成功
     *
     * @param bean
     */
    void boundPhoneSuccess(BoundPhoneGetSmsBean bean);

    /**
     * 绑定手机号失败
     */
    void boundPhoneFailure(String msg);

}
