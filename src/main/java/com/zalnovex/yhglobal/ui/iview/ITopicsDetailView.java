/*
 * Callbacks for a topic detail screen, with separate pairs for the topic detail and its reputation
 * list.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsDetailBean;

public interface ITopicsDetailView extends IBaseView {
    void getReputationListSuccess(ReputationListBean bean);

    void getReputationListFail(String msg);

    void getTopicsDetailSuccess(TopicsDetailBean bean);

    void getTopicsDetailFail(String msg);
}
