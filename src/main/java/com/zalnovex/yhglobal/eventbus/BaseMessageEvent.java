/*
 * Abstract base for event-bus messages; each carries a text payload that stays "event" unless a
 * constructor supplies one.
 */
package com.zalnovex.yhglobal.eventbus;

public abstract class BaseMessageEvent {

    private String msg = "event";

    public BaseMessageEvent() {
    }

    public BaseMessageEvent(String msg) {
        this.msg = msg;
    }

    /**
     * 该消息要通知的内容
     */
    public String getMsg() {
        return msg;
    }
}
