/*
 * A NewGoodsListBean goes to onGetNewGoodsSuccess and a String message goes to
 * onGetNewGoodsFailure, plus the inherited parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.goodslist.NewGoodsListBean;

public interface NewGoodsListener extends BaseListener{
	
	
	public void onGetNewGoodsSuccess(NewGoodsListBean newGoodsListBean);

	public void onGetNewGoodsFailure(String msg);

}
