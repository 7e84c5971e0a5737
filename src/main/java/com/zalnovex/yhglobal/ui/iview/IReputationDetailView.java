/*
 * Delivers a ReputationDetailBean or a failure message for a reputation detail request.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationDetailBean;

public interface IReputationDetailView extends IBaseView {
    void getReputationDetailSuccess(ReputationDetailBean bean);

    void getReputationDetailFail(String msg);
}
