package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.cart.HotGoodsData;

/**
 * Results of the recommended-goods request, delivered as HotGoodsData.
 */
public interface IRecommandCartGoodsView extends IBaseView {
    /**
     * 为你推荐 成功回调
     * @param hotGoodsData
     */
    void onRecommandGoodsSuccess(HotGoodsData hotGoodsData);

    /**
     * 为你推荐 失败回调
     * @param msg 失败信息
     */
    void onRecommandGoodsFail(String msg);
}
