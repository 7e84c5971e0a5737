/*
 * Success receives a RedPacketBean, and failure receives an error message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;

public interface IRedPacketView extends IBaseView{
    void onPacketSucc(RedPacketBean redPacketBean);
    void onPacketFail(String errorMsg);
}
