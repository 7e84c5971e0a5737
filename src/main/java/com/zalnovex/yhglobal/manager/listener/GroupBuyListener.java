/*
 * Callbacks for two separate operations, each a success method taking a GroupBuyDetailBean and a
 * failure method taking a String, so one bean type serves both successes and implementers must
 * supply all four methods.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupBuyDetailBean;

public interface GroupBuyListener extends BaseListener {
    void onGetGroupBuyDetailSuccess(GroupBuyDetailBean detailBean);
    void onGetGroupBuyDetailFailure(String failure);
    void onOpenOrJoinGroupSuccess(GroupBuyDetailBean addBean);
    void onOpenOrJoinGroupFailure(String error);
}
