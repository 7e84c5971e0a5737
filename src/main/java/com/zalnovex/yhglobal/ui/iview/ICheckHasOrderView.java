package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface ICheckHasOrderView extends IBaseView {
    /**
     * 是否有订单接口调用成功后返回数据
     * @param hasOrder 是否存在未支付订单
     * @param orderId 若hasOrder为true 则orderId大于0
     * @param isBuyNow 是否直接购买
     */
    void checkHasOrder(boolean hasOrder, long orderId, boolean isBuyNow);

    /**
     * Failure path of the order check; it receives only an error message.
     */
    void vollyError(String msg);
}
