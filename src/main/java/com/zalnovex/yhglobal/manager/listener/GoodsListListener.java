/*
 * A GoodsListBean arrives through onSuccess and a separate GoodsListFacetBean through
 * onFacetSuccess, while onFailure is the only String failure callback for both.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;

public interface GoodsListListener extends BaseListener {
	public void onSuccess(GoodsListBean productList);

	public void onFacetSuccess(GoodsListFacetBean productListFacet);

	public void onFailure(String msg);
}
