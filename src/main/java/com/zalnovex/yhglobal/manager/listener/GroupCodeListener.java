/*
 * Callback pair: onValidateGroupCodeSuccess receives a GroupCodeBean, while
 * onValidateGroupCodeFailure receives only a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupCodeBean;

public interface GroupCodeListener extends BaseListener {
    void onValidateGroupCodeSuccess(GroupCodeBean codeBean);
    void onValidateGroupCodeFailure(String failure);
}
