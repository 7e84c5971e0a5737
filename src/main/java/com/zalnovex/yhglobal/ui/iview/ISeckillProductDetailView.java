/*
 * Callbacks for a seckill product detail screen: loading the detail, loading the description
 * images, and adding the seckill item.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.product.AddSeckillOrderBean;
import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;

/**
 * The three success/failure pairs are separate, so each may finish independently.
 */
public interface ISeckillProductDetailView extends IBaseView {

    /**
     * The detail arrives as a SeckillProductDetailBean.
     */
    void getSeckillProductDetailSuccess(SeckillProductDetailBean seckillProductDetailBean);

    void getSeckillProductDetailFail(String msg);

    /**
     * 秒杀产品详情描述图片-加载成功
     */
    void getSeckillProductDetailDescGetSuccess(ProductDetailDesc productDetailDesc);

    /**
     * 秒杀产品详情描述图片-加载失败
     */
    void getSeckillProductDetailDescGetFail(String msg);

    /**
     * 加入秒杀商品到购物车成功
     */
    void addSeckillOrderSuccess(AddSeckillOrderBean addSeckillOrderBean);

    /**
     * 加入秒杀商品到购物车失败
     * @param msg
     */
    void addSeckillOrderFail(String msg);
}
