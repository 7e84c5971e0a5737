/*
 * Holds only the order id, as a string, for vSetupInfo.
 */
package com.zalnovex.yhglobal.utils.html.bean;

import java.io.Serializable;

/**
 * vSetupInfo 里的订单
 */
public class order implements Serializable {
    public String id;
}
