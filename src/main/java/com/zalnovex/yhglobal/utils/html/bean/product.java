/*
 * Holds product page links as strings; the list is null until set.
 */
package com.zalnovex.yhglobal.utils.html.bean;

import java.io.Serializable;
import java.util.List;

/**
 * vSetupInfo 里的商品页链接
 */
public class product implements Serializable {
    public List<String> url;
}
