/*
 * Member profile callbacks: one success callback for member info, one for member statistics, and a
 * single failure callback shared by both.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.MemberInfoBean;
import com.zalnovex.yhglobal.manager.bean.MemberInfoStatisticsBean;

public interface PersonalListener extends BaseListener {
    void onInfoSuccess(MemberInfoBean memberInfoBean);

    void onInfoStatisticsSuccess(MemberInfoStatisticsBean infoStatisticsBean);

    void onFailure(String error);
}
