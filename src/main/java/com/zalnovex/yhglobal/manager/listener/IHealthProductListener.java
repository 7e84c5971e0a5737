package com.zalnovex.yhglobal.manager.listener;

/**
 * Generic result listener, where T is the bean type that onSucess delivers.
 */
public interface IHealthProductListener<T> extends BaseListener{
	
	/**
	 * 返回成功
	 * @param bean
	 */
	public void onSucess(T bean);
	
	/**
	 * 返回失败
	 * @param msg
	 */
	public void onFailure(String msg);

}
