/*
 * Stand-in for the QiYu customer-service user record (com.qiyukf.unicorn.api.YSFUserInfo).
 * Customer-service SDK, not served.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
