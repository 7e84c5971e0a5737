/*
 * Declares loading the product picker popup. It takes no request parameters, only a listener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.LoadProductPopUpListener;

public interface ILoadProductPopUpModel {
	/** 加载商品选择弹出框 */
	void loadProductPopUp(LoadProductPopUpListener listener);
}
