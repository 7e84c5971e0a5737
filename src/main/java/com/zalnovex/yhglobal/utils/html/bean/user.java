package com.zalnovex.yhglobal.utils.html.bean;

import java.io.Serializable;

/**
 * vSetupInfo 里的用户；未登录时 guest 为 true
 */
public class user implements Serializable {
    public String id;
    public String name;
    public String portraitUri;
    public boolean guest;
}
