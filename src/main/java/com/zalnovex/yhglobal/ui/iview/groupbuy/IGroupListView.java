/*
 * Callbacks a group list screen implements to receive group list loading results and group code
 * validation results, each reported as a bean on success or a message on failure.
 */
package com.zalnovex.yhglobal.ui.iview.groupbuy;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupCodeBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupListBean;

public interface IGroupListView extends IBaseView {
    void onGetGroupListSuccess(GroupListBean bean);
    void onGetGroupListFailure(String msg);
    void onValidateGroupCodeSuccess(GroupCodeBean bean);
    void onValidateGroupCodeFailure(String msg);
}
