package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

/**
 * 点赞/取消点赞接口（AdapterMyPraiseList 调用，MyPraiseActivity 实现）
 */
public interface ICancelPraise {

    /**
     * 取消点赞
     */
    void cancelPraise(long memberId, long productId, int position);

    /**
     * 点赞
     */
    void praise(long memberId, long productId, int position);
}
