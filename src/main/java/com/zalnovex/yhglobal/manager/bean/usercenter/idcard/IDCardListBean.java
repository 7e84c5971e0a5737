/*
 * Gson target whose "data" is an unpaged list of ID card entries. Each entry has a record id,
 * member id, real name, two card-number strings and, for both the front and back images, a key
 * plus standard and HD URLs.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.idcard;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IDCardListBean extends ResponseBean implements Serializable{

    @SerializedName("data")
    public ArrayList<IDCardInfo> data;

    public class IDCardInfo implements Serializable{
        @SerializedName("frontImgUrlHD")
        public String frontImgUrlHD;

        @SerializedName("reverseImgUrlHD")
        public String reverseImgUrlHD;

        @SerializedName("reverseImgUrl")
        public String reverseImgUrl;

        /**
         * Record id as long; a missing key leaves it 0, so 0 cannot be told apart from an absent
         * id.
         */
        @SerializedName("id")
        public long id;

        @SerializedName("privateIdCard")
        public String privateIdCard;

        @SerializedName("reverseImg")
        public String reverseImg;

        @SerializedName("realName")
        public String realName;

        @SerializedName("frontImgUrl")
        public String frontImgUrl;

        @SerializedName("frontImg")
        public String frontImg;

        @SerializedName("memberId")
        public long memberId;

        @SerializedName("idCard")
        public String idCard;
    }
}
