/*
 * Callbacks a group-buy screen implements to receive group detail results and open-or-join group
 * results, each as success or failure.
 */
package com.zalnovex.yhglobal.ui.iview.groupbuy;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupBuyDetailBean;

public interface IGroupBuyView extends IBaseView {
    void onGetGroupBuyDetailSuccess(GroupBuyDetailBean bean);
    void onGetGroupBuyDetailFailure(String msg);
    void onOpenOrJoinGroupSuccess(GroupBuyDetailBean bean);
    void onOpenOrJoinGroupFailure(String msg);
}
