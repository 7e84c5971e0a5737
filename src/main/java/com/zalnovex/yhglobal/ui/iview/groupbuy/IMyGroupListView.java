/*
 * Callbacks a screen implements to receive the user's own group list as a bean, or a failure
 * message.
 */
package com.zalnovex.yhglobal.ui.iview.groupbuy;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.groupbuy.MyGroupListBean;

public interface IMyGroupListView extends IBaseView {
    void onGetMyGroupListSuccess(MyGroupListBean bean);
    void onGetMyGroupListFailure(String msg);
}
