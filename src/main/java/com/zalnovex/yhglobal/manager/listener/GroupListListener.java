/*
 * Callback pair: onGetGroupListSuccess receives a GroupListBean, while onGetGroupListFailure
 * receives only a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupListBean;

public interface GroupListListener extends BaseListener {
    void onGetGroupListSuccess(GroupListBean listBean);
    void onGetGroupListFailure(String failure);
}
