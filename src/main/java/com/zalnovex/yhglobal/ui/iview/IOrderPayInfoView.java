/*
 * Declares three success and failure pairs, and each failure takes a message. Pay info arrives as
 * the nested OrderPayInfoBean.Data, payment methods as a whole PaymentsBean, and announcements as
 * an ArrayList of PayAnnouncementBean.Data.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhglobal.manager.bean.pay.PaymentsBean;

import java.util.ArrayList;

public interface IOrderPayInfoView extends IBaseView {
    void onOrderPayInfoSuccess(OrderPayInfoBean.Data data);
    void onOrderPayInfoFailure(String message);
    void onOrderPayMethodSuccess(PaymentsBean paymentsBean);
    void onOrderPayMethodFailure(String message);
    void onPayAnnouncementSuccess(ArrayList<PayAnnouncementBean.Data> dataList);
    void onPayAnnouncementFailure(String message);
}
