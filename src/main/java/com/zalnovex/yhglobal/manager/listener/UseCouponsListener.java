/*
 * Receives coupon use results: a SettleAccountsBean on success, or an error string on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;

public interface UseCouponsListener extends BaseListener{

    void onSuccess(SettleAccountsBean addressBean);

    void onFailure(String error);
}
