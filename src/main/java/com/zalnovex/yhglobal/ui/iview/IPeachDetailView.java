/*
 * Reports the result of loading peach details, as a PeachDetailBean or a failure message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachDetailBean;

public interface IPeachDetailView extends IBaseView {
    /**
     * 获取桃子详情成功
     *
     * @param bean
     */
    void getPeachDetailSuccess(PeachDetailBean bean);

    /**
     * 获取桃子详情失败
     */
    void getPeachDetailFailure(String msg);
}
