/*
 * Callbacks for loading dynamic data, plus a separate signal for when a refresh ends.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;

public interface IDynamicView extends IBaseView {

    void onGetDynamicDataSuccess(DynamicBean bean);

    void onGetDynamicDataFailed(String errorMsg);

    /**
     * Takes no result, so it can be called after either the success or the failure callback.
     */
    void onRefreshComplete();
}
