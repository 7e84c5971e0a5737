/*
 * Callbacks for a label detail screen that loads two things separately: the label itself and its
 * reputation list.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.reputation.LabelDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;

public interface ILabelDetailView extends IBaseView {
    void getLabelDetailSuccess(LabelDetailBean bean);

    void getLabelDetailFail(String msg);

    /**
     * Reputation list results arrive apart from the label detail callbacks.
     */
    void getReputationListSuccess(ReputationListBean bean);

    void getReputationListFail(String msg);
}
