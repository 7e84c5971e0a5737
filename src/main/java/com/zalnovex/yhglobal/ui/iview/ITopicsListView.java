/*
 * Delivers a TopicsListBean or a failure message for a topic list request.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsListBean;

public interface ITopicsListView extends IBaseView {
    void getTopicsListSuccess(TopicsListBean bean);

    void getTopicsListFail(String msg);
}
