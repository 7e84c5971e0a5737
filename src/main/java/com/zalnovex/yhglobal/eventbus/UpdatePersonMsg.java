/*
 * Event type with no state of its own; the text constructor passes the payload straight to the
 * base.
 */
package com.zalnovex.yhglobal.eventbus;

/**
 * Describe:更新个人中心界面的报数
 */
public class UpdatePersonMsg extends BaseMessageEvent {
    public UpdatePersonMsg() {
    }

    public UpdatePersonMsg(String msg) {
        super(msg);
    }
}
