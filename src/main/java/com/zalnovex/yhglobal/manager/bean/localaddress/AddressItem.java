/*
 * Holds one address record as public mutable fields, covering both a typed delivery address and a
 * chosen self-pickup point; copyData moves the pickup point's id, name and phone into the
 * collector fields.
 */
package com.zalnovex.yhglobal.manager.bean.localaddress;

import java.io.Serializable;

/**
 * 查地址信息实体类
 */
public class AddressItem implements Serializable {
    public boolean defAddr;
    public String lastname; //姓
    public String firstname;//名
    public String tel; //座机号
    public String mobile;//手机号
    public String addr; //详细地址
    public String addrId; //地址Id
    public String name; //全名
    public String area;
    public String zip;
    public String selfId; //网点Id
    public String selfName; //网点名
    public String collName; //提货人名字
    public String selfAddr;
    public String selfHeadName;
    public String selfContactPhone;
    public String contactPhone;
    public String collUid;
    public String day;
    public String time;
    public boolean selectSelf;//是否选择上门自提
    public String areaInfo;//定位的城市，包括省或市
    public String selfAreaPath;
    public String memberId;//用户Id
    public String address;//提货点详细地址
    public boolean needEdit=false;//是否需要修改
    public String areaName; //最小区域名

    /**
     * Overwrites collUid, collName and contactPhone with the pickup point's values, nulls
     * included; selfId, selfName and selfContactPhone must be set first, since nothing here checks
     * them.
     */
    public void copyData() {
        this.collUid = this.selfId;
        this.collName = this.selfName;
        this.contactPhone = this.selfContactPhone;
    }
}
