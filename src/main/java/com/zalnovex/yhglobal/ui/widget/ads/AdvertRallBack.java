/*
 * Click listener for an ad banner, given the clicked item and its position.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

public interface AdvertRallBack {
	/**
	 * 广告条点击回调
	 */
	public void clickItem(Object object,int position);
}
