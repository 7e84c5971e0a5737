/*
 * Three success and failure pairs in one contract, each success taking its own bean and each
 * failure a String. The description pair receives ProductDetailDesc, the same type
 * IProductDetailListener's description success callback takes.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.product.AddSeckillOrderBean;
import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;

public interface ISeckillProductDetailListener extends BaseListener {
    void onSuccess(SeckillProductDetailBean seckillProductDetailBean);
    void onFailure(String faliure);
    void onDescGetSuccess(ProductDetailDesc result);
    void onDescGetFailure(String result);
    void onaddOrderSuccess(AddSeckillOrderBean addSeckillOrderBean);
    void onaddOrderFailure(String result);
}
