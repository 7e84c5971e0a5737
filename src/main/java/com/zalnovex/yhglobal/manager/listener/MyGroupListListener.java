/*
 * Callback pair: onGetMyGroupListSuccess receives a MyGroupListBean, while onGetMyGroupListFailure
 * receives only a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.groupbuy.MyGroupListBean;

public interface MyGroupListListener extends BaseListener {
    void onGetMyGroupListSuccess(MyGroupListBean myGroupListBean);
    void onGetMyGroupListFailure(String failure);
}
