/*
 * Keeps process-wide state for a red packet dialog: whether it is showing, the bean to show and
 * the first time it was shown. Callers read and set each value through plain accessors. clear
 * resets every field and drops the singleton, so the next getInstence starts fresh.
 */
package com.zalnovex.yhglobal.manager;

import com.zalnovex.yhglobal.manager.bean.RedPacketBean;

public class RedPacketManager {
	private static RedPacketManager manager;
	private boolean isShowDialog = false;
	private RedPacketBean packetBean = null;
	/**
	 * -1 means that no show time has been recorded yet, and clear sets it back to -1.
	 */
	private long firstShowTime = -1;

	private RedPacketManager() {

	}

	public static RedPacketManager getInstence() {
		if (manager == null) {
			manager = new RedPacketManager();
		}
		return manager;
	}

	public boolean getDialogShow() {

		return isShowDialog;

	}

	public void setDialogShow(boolean isShow) {

		this.isShowDialog = isShow;

	}
	
	public RedPacketBean getPacketBean(){
		return packetBean;
	}
	
	public void setPacketBean(RedPacketBean bean){
		this.packetBean = bean;
	}
	
	public void setFirstShowTime(long firstShowTime){
		this.firstShowTime = firstShowTime;
	}
	
	public long getFirstShowTime(){
		return firstShowTime;
	}
	
	public void clear(){
		packetBean = null;
		firstShowTime = -1;
		isShowDialog = false;
		// Callers that still hold the old reference keep working on that reset object, not on the
		// instance that getInstence creates next.
		manager = null;
	}

}
