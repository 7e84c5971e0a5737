package com.zalnovex.yhglobal.ui.widget.group;

import android.content.res.TypedArray;
import android.view.View;

/**
 * @param <T> 可拉拽的View
 */
public interface IPullToZoom<T extends View> {

	/**
	 * 初始化自定义XML属性
	 * 
	 * @param localTypedArray
	 */
	void handleStyledAttributes(TypedArray localTypedArray);

	/**
	 * 拉拽的View是否可见
	 * 
	 * @return
	 */
	boolean isHideHeader();

	/**
	 * header是否可以拉拽放大缩小
	 * 
	 * @return
	 */
	boolean isPullToZoomEnabled();

	/**
	 * header是否可视差位移
	 * 
	 * @return
	 */
	boolean isParallax();

	/**
	 * 获取Header
	 * 
	 * @return
	 */
	View getHeaderView();

	/**
	 * 获取头部放大缩小的布局
	 * 
	 * @return
	 */
	View getZoomView();

	/**
	 * 获取可拉拽的View（ListView或者ScrollView）
	 * 
	 * @return
	 */
	T getPullRootView();

	/**
	 * 是否正在放大缩小（Header正在改变）
	 * 
	 * @return
	 */
	boolean isZooming();

}
