/*
 * Callback contract whose single method receives a position as a string.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

public interface OnNextPageListener {

	public void onNextPage(String position);
}
