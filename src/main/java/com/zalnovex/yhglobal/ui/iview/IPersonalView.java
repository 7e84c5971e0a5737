/*
 * Callbacks for the personal center. They cover member info and avatar upload, statistics and the
 * uncommented product count, plus a flag that other pages set to request a refresh. Several result
 * paths have no failure callback.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.MemberInfoBean;
import com.zalnovex.yhglobal.manager.bean.MemberInfoStatisticsBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;

/**
 * setAvatorSuccess receives a full MemberInfoBean, while setAvatorFailure gets no argument.
 */
public interface IPersonalView extends IBaseView {
    /**
     * 获取个人信息成功后回调
     *
     * @param bean
     */
    void getMemberInfoSuccess(MemberInfoBean bean);

    /**
     * 获取个人信息失败后回调
     *
     * @param msg
     */
    void getMemberInfoFailure(String msg);

    /**
     * 上传用户头像成功后
     *
     * @param bean
     */
    void setAvatorSuccess(MemberInfoBean bean);

    /**
     * 上传用户头像失败后
     */
    void setAvatorFailure();

    /**
     * 获取用户统计信息
     *
     * @param bean
     */
    void getMemberInfoStatisticsSuccess(MemberInfoStatisticsBean bean);

    /**
     * 返回未评论的商品个数
     */
    void getcommentsSuccess(NotCommentCountBean.MyNotCommentCountData data);

    /**
     * 其他页面通知个人中心刷新（PersonalManager）
     */
    void setUpdate(boolean isUpdate);
}
