/*
 * Callbacks for a checkout screen: it receives loaded settlement data, order creation results and
 * address selection results, each success paired with a failure that carries a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;

import java.util.ArrayList;

public interface ISettleAccountsView extends IBaseView {

    void onSuccess(SettleAccountsBean settleAccountsBean);
    /**
     * Order creation reports its outcome as a list of order number strings.
     */
    void AddOrderSuccess(ArrayList<String> orderNumbers);
    void AddOrderFailure(String message);
    void onFailure(String message);
    void onSelectAddressSuccess(SettleAccountsBean settleAccountsBean);
    void onSelectAddressFail(String message);

    /**
     * Called for a tap on the coupon area, passing the coupon fee as text together with the
     * coupon.
     */
    void clickUseCouponLayout(String mCouponFee,SettleAccountsBean.Coupon coupon);

}
