/*
 * Maps the shipping address list reply with Gson: the "data" JSON array becomes an ArrayList of
 * AddressBean entries. Each entry has the same address fields as the add-or-update reply plus its
 * own id. getData and setData give access to the list, and isDefAddr and setDefAddr to each
 * entry's default flag.
 */
package com.zalnovex.yhglobal.manager.bean.addresslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址列表
 */
public class AddressListBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public ArrayList<AddressBean> data;

    /**
     * Returns the list itself, not a copy, and null when the reply had no "data" key.
     */
    public ArrayList<AddressBean> getData() {
        return data;
    }

    public void setData(ArrayList<AddressBean> data) {
        this.data = data;
    }

    public class AddressBean implements Serializable {
        @SerializedName("id")
        public long id;
        @SerializedName("areaInfo")
        public String areaInfo;
        @SerializedName("addr")
        public String addr;
        @SerializedName("name")
        public String name;
        @SerializedName("realName")
        public String realName;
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
         * Both id and addrId are longs here, wider than the int addrId in
         * AddOrUpdateAddressBean.Data.
         */
        @SerializedName("addrId")
        public long addrId;
        @SerializedName("memberId")
        public int memberId;

        public boolean isDefAddr() {
            return defAddr;
        }

        public void setDefAddr(boolean defAddr) {
            this.defAddr = defAddr;
        }
    }
}
