/*
 * Holds the Gson-mapped reply to adding or updating an address: the ResponseBean fields plus a
 * "data" object that holds one saved address, with its contact, identity, flag and id fields.
 */
package com.zalnovex.yhglobal.manager.bean.addresslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddOrUpdateAddressBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("realName")
        public String realName;
        @SerializedName("addr")
        public String addr;
        @SerializedName("idCard")
        public String idCard;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("selfId")
        public String selfId;
        @SerializedName("selectSelf")
        public boolean selectSelf;
        @SerializedName("defAddr")
        public boolean defAddr;
        /**
         * addrId is an int here but a long in AddressListBean.AddressBean, so an id beyond the int
         * range cannot be held in this field.
         */
        @SerializedName("addrId")
        public int addrId;
        @SerializedName("memberId")
        public int memberId;
        @SerializedName("areaInfo")
        public String areaInfo;
    }
}
