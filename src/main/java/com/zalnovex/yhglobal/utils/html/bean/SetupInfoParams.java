/*
 * Carries four public fields and no logic; order and product are sibling bean classes with
 * lowercase names.
 */
package com.zalnovex.yhglobal.utils.html.bean;

import java.io.Serializable;

/**
 * JS 桥 vSetupInfo 交给网页的内容：token、订单、商品链接和用户
 */
public class SetupInfoParams implements Serializable {
    public String token;
    public order order;
    public product product;
    public user user;
}
