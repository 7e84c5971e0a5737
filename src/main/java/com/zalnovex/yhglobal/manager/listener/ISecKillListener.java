/*
 * Callback pair: a SecKillProductBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.homepage.SecKillProductBean;

 public interface ISecKillListener extends BaseListener {
	 
		public void onSuccess(SecKillProductBean SecKillProductBean);
		
		public void onFailure(String msg);

}
